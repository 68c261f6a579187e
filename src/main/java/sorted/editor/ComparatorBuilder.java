package sorted.editor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the comparator of a sorted list from one comparator per item class: items of different
 * classes are ordered by the order their classes were added.
 */
public class ComparatorBuilder<T> {

    public final List<Class<?>> classes = new ArrayList<>();
    public final List<Comparator<?>> comparators = new ArrayList<>();

    public <M extends T> ComparatorBuilder<T> setOrderForModel(final Class<M> modelClass, final Comparator<M> comparator) {
        classes.add(modelClass);
        comparators.add(comparator);
        return this;
    }

    public Comparator<T> build() {
        return new Comparator<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(final T a, final T b) {
                final int indexA = indexOf(a);
                final int indexB = indexOf(b);
                if (indexA != indexB) {
                    return Integer.compare(indexA, indexB);
                }
                return ((Comparator<T>) comparators.get(indexA)).compare(a, b);
            }
        };
    }

    public int indexOf(final T item) {
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                return i;
            }
        }
        return -1;
    }
}
