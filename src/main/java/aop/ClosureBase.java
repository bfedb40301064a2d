package aop;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * The closure a click handler runs through SingleClickAspect; args is the captured state
 * (target, view, join point).
 */
public abstract class ClosureBase extends AroundClosure {

    protected final Object[] args;

    public ClosureBase(Object[] args) {
        super(args);
        this.args = args;
    }
}
