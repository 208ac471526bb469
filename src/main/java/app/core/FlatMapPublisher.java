/*
 * Applies the mapper to the stored value when an observer subscribes and subscribes that observer
 * to the source it returns. A throwing mapper or a null result reaches the observer as an error. A
 * source that is also a Callable is called directly: a non-null value goes out through a
 * ValueEmitter, and null completes the observer at once.
 */
package app.core;

import java.util.concurrent.Callable;

/**
 * Maps the incoming value to a source and subscribes the observer to it.
 */
public final class FlatMapPublisher<T,R> extends Observable<R> {
  // << Variables
  public final T value;
  public final Function<? super T,? extends Source2<? extends R>> mapper;
  // >> Variables

  public FlatMapPublisher(T value, Function<? super T, ? extends Source2<? extends R>> c){
    this.value=value;
    this.mapper=c;
  }

  @Override
  public void subscribeActual(Observer2<? super R> s){
    Object o;
    try{
      // The mapper runs per subscription, not at construction.
      o=mapper.apply(value);
    }catch(Throwable e){
      Disposables.error(e,s);
      return;
    }
    String ndf
        = StringDecoder.decodeMasked("", (short)(SeedKeys.nextKey() ^ 0x4340));
    Source2<? extends R> f;
    try{
      f=(Source2<? extends R>)(Source2<?>)Reflect.requireNonNull(o,ndf);
    }catch(Throwable e){
      Disposables.error(e,s);
      return;
    }

    // Skips a real subscription by taking the value straight from the Callable.
    if(f instanceof Callable){
      R v;
      try{
        v=(((Callable<R>)f).call());
      }catch(Throwable e){
        // Reported globally as well as delivered to the observer.
        ErrorReporter.report(e);
        Disposables.error(e,s);
        return;
      }
      if(v!=null){
        ValueEmitter p=new ValueEmitter<>(s,v);
        // onSubscribe comes before run, so the observer holds the emitter before any value
        // arrives.
        s.onSubscribe(p);
        p.run();
      }else{
        Disposables.complete(s);
      }
    }else{
      f.subscribe(s);
    }
  }
}
