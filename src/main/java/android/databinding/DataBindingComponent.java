package android.databinding;

/**
 * The component interface that the binding compiler would generate. The app declares no binding
 * adapters that need instances, so it has no members.
 */
public interface DataBindingComponent {
}
