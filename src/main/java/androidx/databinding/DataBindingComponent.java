package androidx.databinding;

/**
 * The app's binding component (the binding compiler writes one per app; the tools layouts use no binding adapters).
 */
public interface DataBindingComponent {
}
