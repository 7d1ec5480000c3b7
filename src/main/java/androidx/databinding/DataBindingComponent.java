package androidx.databinding;

/**
 * The data binding compiler generates this interface for a module; here it has no binding
 * adapters to list.
 */
public interface DataBindingComponent {
}
