package androidx.databinding;

/**
 * The binding adapters' component. The layouts bind no adapters, so it has no members.
 */
public interface DataBindingComponent {
}
