/*
 * Stand-in for the androidx.databinding runtime: DataBindingComponent, the holder of binding
 * adapters. The app's layouts use none, so it declares nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
