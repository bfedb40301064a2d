/*
 * Carries the holder, clicked view and join point for MainMeViewHolder.onClick; when the aspect
 * proceeds, run calls onClickBody with them and returns null.
 */
package app.greeting.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainMeClickClosure extends AroundClosure {
    public MainMeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] arg) {
        MainMeViewHolder.onClickBody((MainMeViewHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
