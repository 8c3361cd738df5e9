/*
 * Declares no methods and only serves as the type that data-binding components implement.
 */
package android.databinding;

public interface DataBindingComponent {
}
