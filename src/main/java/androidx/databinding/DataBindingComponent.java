package androidx.databinding;

/**
 * The app's binding adapters are all static, so the component provides nothing.
 */
public interface DataBindingComponent {
}
