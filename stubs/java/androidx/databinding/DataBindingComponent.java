// Stand-in for the data binding runtime's component interface: the androidx.databinding
// runtime is served only on another registry, not here.
package androidx.databinding;

public interface DataBindingComponent {
}
