package androidx.databinding;

/**
 * Written by the data-binding compiler: the bindings here use static adapters only, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
