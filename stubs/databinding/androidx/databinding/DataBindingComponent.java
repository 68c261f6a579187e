// Stands in for the data binding runtime (androidx.databinding:databinding-runtime), which no registry serves: called members only.
package androidx.databinding;

/** Holds the binding adapters that need an instance; this app has none. */
public interface DataBindingComponent {
}
