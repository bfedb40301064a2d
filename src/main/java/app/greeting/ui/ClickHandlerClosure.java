/*
 * AspectJ around closure: when SingleClickAspect proceeds, run calls
 * GreetingImageSettingsViewHolder.handleAddTextGreetingClick with the holder, view and join point
 * stored at state indexes 0, 1 and 2, and returns null because the click is void.
 */
package app.greeting.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickHandlerClosure extends AroundClosure {
    public ClickHandlerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // 调用 GreetingImageSettingsViewHolder 的 handleAddTextGreetingClick 方法
        GreetingImageSettingsViewHolder.handleAddTextGreetingClick(
                (GreetingImageSettingsViewHolder) this.state[0],
                (View) this.state[1],
                (JoinPoint) this.state[2]
        );
        return null;
    }
}
