/*
 * Keeps a synchronized singly linked free list of Segment objects: obtain takes from it or
 * allocates a new one, and recycle returns detached, unshared segments.
 */
package app.core;

/**
 * 一个可重用 {@link Segment}的池。
 */
 public final class RecyclePool {
	
	 public static final long MAX_POOL_SIZE = 64 * 1024;
	
	/**
	 * 第一节空闲的部分。
	 */
	public static Segment pool;
	/**
	 * 池中的总字节数。
	 */
	public static long poolSize;
	
	private RecyclePool() {
	}
	
	/**
	 * 返回要使用的空segment，池为空时分配一个新的。
	 */
	 public static Segment obtain() {
	
		synchronized (RecyclePool.class) {
			if (pool != null) {
				// 从池取出第一个元素
				Segment result = pool;
				pool = result.next;
				result.next = null;
				// Each segment counts as 2048 bytes, so the 65536-byte cap holds at most 32
				// segments.
				poolSize -= 2048L;
				return result;
			}
		}
		// 池为空，分配新的对象
		return new Segment();
	}
	
	/**
	 *  释放该 {@code segment} 使它可以被重新使用。
	 */
	public static void recycle(Segment segment) {
		// Only detached segments may enter the pool; linked ones throw and shared ones are
		// ignored.
		if (segment.next != null || segment.prev != null) {
			throw new IllegalArgumentException();
		}
		if (segment.shared) {
			return; 
		}
		// 向池中添加元素(s)
		synchronized (RecyclePool.class) {
			if (poolSize + 2048L > MAX_POOL_SIZE) {
				return; // Pool is full.
			}
			poolSize += 2048L;
			segment.next = pool;
			// pos and limit are reset so that an obtained segment starts empty.
			segment.pos = segment.limit = 0;
			pool = segment;
		}
	}
}
