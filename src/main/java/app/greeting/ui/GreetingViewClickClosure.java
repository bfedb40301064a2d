/*
 * Around closure whose run calls GreetingView.handleClick with the GreetingView, clicked View and
 * join point from state indexes 0 to 2, returning null.
 */
package app.greeting.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GreetingViewClickClosure extends AroundClosure {
    public GreetingViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // 执行原始的点击处理
        GreetingView.handleClick((GreetingView) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
