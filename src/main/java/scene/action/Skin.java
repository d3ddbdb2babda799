package scene.action;

import app.gui.Widget;

/**
 * 动画基类
 *  动画实际上只是设置 actor 内置的 Skin类
 */
public class Skin {

    protected final Widget actor;  // 还有一个组件列表 actors
    protected final Widget[] actors;
    /** The widget animated, as the game families name it. */
    protected final Widget target;  // 下面定义了 2 个构造函数根据参数进行初始化

    // 得到一个作用到当前参数 actor 的动画实例
    public Skin(Widget actor) {
        this.actor = actor;
        this.target = actor;

        // 把本动画对象设置到当前节点
        this.actor.setSkin(this);
        this.actors = null;
    }

    // 得到一个作用到当前参数 actors 的动画实例
    public Skin(Widget[] actors) {
        this.actors = actors;

        for (final Widget a : actors) {
            a.setSkin(this);
        }
        this.actor = null;
        this.target = null;
    }

    public void act() {

    }

    // called by the widget every frame
    public void update() {
        act();
    }

    public Widget getActor() {
        return actor;
    }

    public Widget[] getActors() {
        return actors;
    }
}
