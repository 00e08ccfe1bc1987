package androidx.databinding;

/**
 * The data binding compiler writes this interface with a getter for each binding adapter class.
 * The app has none, so it is empty.
 */
public interface DataBindingComponent {
}
