/*
 * Variant of SimplePool whose acquire and release run under one private lock, so concurrent
 * callers never interleave the duplicate scan and the push.
 */
package app.util4;

public final class SynchronizedPool<T> extends SimplePool<T> {
   public final Object lock = new Object();

   public SynchronizedPool(int maxSize) {
      super(maxSize);
   }

   @Override
   public final T acquire() {
      synchronized(this.lock) {
         Object item = super.acquire();
         return (T)item;
      }
   }

   @Override
   public final boolean release(T item) {
      synchronized(this.lock) {
         boolean released = super.release(item);
         return released;
      }
   }
}
