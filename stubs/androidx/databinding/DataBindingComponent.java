// Stand-in for the androidx data binding runtime (not served): the component that generated
// bindings are handed. Part feed.
package androidx.databinding;

public interface DataBindingComponent {
}
