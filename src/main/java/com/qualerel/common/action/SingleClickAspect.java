/*
 * One shared instance remembers the last clicked view and the time that click passed; a new click
 * goes through unless it hits that same view within the interval. click builds an AspectJ join
 * point for the target's onClick(View) and links it to a closure made by the caller. It hands both
 * to aroundJoinPoint, which either returns at once or proceeds into the handler.
 */
package com.qualerel.common.action;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.util.function.Function;

/**
 * Runs a @SingleClick click handler unless the same view was clicked less than the annotation's
 * interval ago. No weaving here: the handlers call aroundJoinPoint themselves.
 */
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();
    private long lastClickTime;
    private int lastViewKey;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        View view = null;
        // The last View among the arguments wins; when there is none, the key is 0 and the click
        // always passes.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        long now = SystemClock.uptimeMillis();
        // Views without an id are told apart by their identity hash.
        int key = view == null ? 0 : view.getId() != View.NO_ID ? view.getId() : System.identityHashCode(view);
        long interval = singleClick == null ? 1000 : singleClick.value();
        // Example with 1000 ms: view A passes at 5000, A at 5400 is dropped and 5000 stays the
        // mark; a click on view B in between resets the key, so A then passes.
        if (view != null && key == lastViewKey && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        lastViewKey = key;
        joinPoint.proceed();
    }

    /**
     * The woven form of target's @SingleClick onClick(View): builds the join point of that
     * execution and lets the aspect proceed through the closure made of {target, view, join point}.
     */
    public static void click(Object target, View v, Function<Object[], AroundClosure> closure) {
        try {
            Class<?> type = target.getClass();
            Factory factory = new Factory(type.getSimpleName() + ".java", type);
            JoinPoint.StaticPart part = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", type.getName(), "android.view.View", "v", "", "void"), 0);
            JoinPoint joinPoint = Factory.makeJP(part, target, target, v);
            // getMethod finds only public methods, so a non-public onClick(View) throws here, and
            // that throwable is rethrown.
            SingleClick annotation = type.getMethod("onClick", View.class).getAnnotation(SingleClick.class);
            INSTANCE.aroundJoinPoint(closure.apply(new Object[]{target, v, joinPoint}).linkClosureAndJoinPoint(69648), annotation);
        } catch (Throwable throwable) {
            // Any throwable, including checked ones from proceed, goes out unwrapped.
            throw SingleClickAspect.<RuntimeException>rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
