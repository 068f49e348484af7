// Stand-in for the shrunk androidx.recyclerview.widget.DiffUtil (q_2): its ItemCallback (e_2) with the shrunk method names a and b.
package androidx.recyclerview.widget;

import androidx.annotation.NonNull;

public final class q_2 {
    private q_2() {
    }

    public abstract static class e_2<T> extends DiffUtil.ItemCallback<T> {
        /** Whether the two are the same item (areItemsTheSame). */
        public abstract boolean a(@NonNull T oldItem, @NonNull T newItem);

        /** Whether the item's contents are unchanged (areContentsTheSame). */
        public abstract boolean b(@NonNull T oldItem, @NonNull T newItem);

        @Override
        public final boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return a(oldItem, newItem);
        }

        @Override
        public final boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return b(oldItem, newItem);
        }
    }
}
