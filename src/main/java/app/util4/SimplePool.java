/*
 * Fixed-capacity object pool kept as an array stack: acquire pops the most recently released item
 * and release pushes onto the top. It does no locking, and size counts the filled slots
 * items[0..size-1].
 */
package app.util4;

public class SimplePool<T> implements androidx.core.util.Pools.Pool<T> {
   public final Object[] items;
   public int size;

   public SimplePool(int maxSize) {
      if (maxSize <= 0) {
         throw new IllegalArgumentException("The max pool size must be > 0");
      } else {
         this.items = new Object[maxSize];
      }
   }

   @Override
   public T acquire() {
      int size = this.size;
      Object item;
      if (size > 0) {
         int last = size - 1;
         Object[] items = this.items;
         item = items[last];
         // Clearing the slot means the pool no longer references the object it hands out.
         items[last] = null;
         this.size = size - 1;
      } else {
         // An empty pool returns null, and the caller must create a new object.
         item = null;
      }

      return (T)item;
   }

   @Override
   public boolean release(T item) {
      boolean found = false;
      int index = 0;

      int size;
      while(true) {
         size = this.size;
         if(index >= size) {
            break;
         }

         // The check uses identity (==), not equals, so releasing the same instance twice throws,
         // while an equal but distinct object is accepted.
         if(this.items[index] == item) {
            found = true;
            break;
         }

         ++index;
      }

      if(found) {
         throw new IllegalStateException("Already in the pool!");
      } else {
         Object[] items = this.items;
         if(size < items.length) {
            items[size] = item;
            this.size = size + 1;
            return true;
         } else {
            // A full pool does not store the item and returns false.
            return false;
         }
      }
   }
}
