/*
 * Splits an upstream sequence into one GroupedSubject per key and emits each new group downstream
 * when its first value arrives. The inherited AtomicInteger is a reference count: it starts at 1
 * for the main subscription, each created group adds one, and dispose and removeGroup each take
 * one away. Upstream is disposed only when the count reaches zero, so existing groups keep
 * receiving values after the main consumer cancels. Null keys are stored under the shared NULL_KEY
 * sentinel. Errors and completion go to every open group, then downstream.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class GroupByObserver<T, K, V> extends AtomicInteger
implements Observer2<T>, Subscription2 {

	private static final long serialVersionUID = -3688291656102519502L;
    /**
     * ConcurrentHashMap rejects null keys, which is why a null selector result is stored under
     * NULL_KEY.
     */
    public final Map<Object, GroupedSubject<K, V>> groups;

    /**
     * The sentinel is compared by identity, so it cannot collide with any real key.
     */
    public static final Object NULL_KEY = new Object();

	public final Observer2<? super KeyedValue<K, V>> downstream;

	public final Function<? super T, ? extends K> keySelector;

	public final Function<? super T, ? extends V> valueSelector;

	public final int bufferSize;

	public final boolean delayError;

	public Subscription2 upstream;

	/**
	 * This is set once by dispose; after that, values for unseen keys are dropped instead of
	 * opening groups.
	 */
	public final AtomicBoolean cancelled = new AtomicBoolean();

	public GroupByObserver(Observer2<? super KeyedValue<K, V>> actual, Function<? super T, ? extends K> keySelector,
			Function<? super T, ? extends V> valueSelector, int bufferSize, boolean delayError) {
		this.downstream = actual;
		this.keySelector = keySelector;
		this.valueSelector = valueSelector;
		this.bufferSize = bufferSize;
		this.delayError = delayError;
		
		this.groups = new ConcurrentHashMap<Object, GroupedSubject<K, V>>();

        // The initial 1 stands for the main subscription's own reference.
        lazySet(1);
	}

	@Override
	public void onSubscribe(Subscription2 s) {
		if (DisposalSupport.validate(this.upstream, s)) {
			this.upstream = s;
			// Downstream receives this object as its subscription, so its dispose goes through the
			// reference count rather than straight to upstream.
			this.downstream.onSubscribe(this);
		}
	}
	@Override
	public void onNext(T t) {
		
	    K tmpKey;
	    Object groupKey;
	    try {
	    	tmpKey = keySelector.apply(t);
	    	if(tmpKey != null) { 
	    		groupKey = tmpKey; 
	    		} else { 
	    			groupKey = NULL_KEY; 
	    			} 
            
	    	} catch (Throwable e) {
            ErrorReporter.handle(e);
            upstream.dispose();
            onError(e);
            return;
        }
	    
	    GroupedSubject<K, V> group = groups.get(groupKey);
	    if (group == null) {
	        // if the main has been cancelled, stop creating groups
	        // and skip this value
	        if (cancelled.get()) {
	            return;
	        }

	        // The group is given tmpKey, not the sentinel, so it reports the real key, which may
	        // be null.
	        group = GroupedSubject.create(tmpKey, bufferSize, this, delayError);
            groups.put(groupKey, group);

            // The count is raised before the group is emitted, so it already covers the group if
            // downstream removes it during onNext.
            getAndIncrement();

            downstream.onNext(group);
	    }
	    
        V v;

        // message used when the value selector yields null
        short messageKey = (short) (KeyProvider.nextInt() ^ 0x263b);
        short messageOffset = (short) (KeyProvider.nextInt() ^ 0x2eb3);
        int[] messageCodes = new int["".length()];
        CodePointIterator messageReader = new CodePointIterator("");
        int messageLength = 0;
        while (messageReader.hasNext()) {
            int cp = messageReader.nextCodePoint();
            CharShifter shifter = CharShifter.forCodePoint(cp);
            messageCodes[messageLength] = shifter.fromIndex(messageKey + messageLength + shifter.toIndex(cp) + messageOffset);
            messageLength++;
        }
        String message = new String(messageCodes, 0, messageLength);

        try {
            // A null value is rejected with this message and handled like a selector failure.
            v = NullChecks.requireNonNull(valueSelector.apply(t), message);
        } catch (Throwable e) {
            ErrorReporter.handle(e);
            upstream.dispose();
            onError(e);
            return;
        }
        group.onNext(v);
    }

	@Override
	public void onError(Throwable t) {
		// The snapshot is taken before clearing, so each group open at that moment gets exactly
		// one onError call, even if groups remove themselves meanwhile.
		List<GroupedSubject<K, V>> list = new ArrayList<GroupedSubject<K,V>>(groups.values());
        groups.clear();

        for (GroupedSubject<K, V> e : list) {
            e.onError(t);
        }
        
        downstream.onError(t);
	}

	@Override
	public void onComplete() {
		List<GroupedSubject<K, V>> list = new ArrayList<GroupedSubject<K,V>>(groups.values());
        groups.clear();

        for (GroupedSubject<K, V> e : list) {
            e.onComplete();
        }
        downstream.onComplete();
	}

	@Override
	public void dispose() {
		// cancelling the main source means we don't want any more groups
        // but running groups still require new values
        if (cancelled.compareAndSet(false, true)) {
            // compareAndSet ensures repeated dispose calls release the main reference only once.
            if (decrementAndGet() == 0) {
                upstream.dispose();
            }
        }
	}

	@Override
	public boolean isDisposed() {
		return cancelled.get();
	}

	public void removeGroup(K key) {
		// Null is mapped to the same sentinel onNext used, so the right entry is removed.
		if(key == null) { key = (K) NULL_KEY; }
        groups.remove(key);
        // Example: the main reference plus two groups gives a count of 3; dispose brings it to 2,
        // and two removeGroup calls bring it to 0, which disposes upstream.
        if (decrementAndGet() == 0) {
            upstream.dispose();
        }
    }

}
