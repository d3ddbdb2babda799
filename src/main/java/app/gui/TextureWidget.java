/*
 * Draws either a raw texture through the shared sprite batch or a named skin entry, chosen by the
 * type string.
 */
package app.gui;

import com.badlogic.cgdx.graphics.Texture;

public class TextureWidget extends Widget {

    private Texture texture;
    public String text = "";
    public String type = "spr";

    public TextureWidget(Widget widget) {
        super(widget);
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
        type = "spr";
        // Sizes the widget to the texture and switches back to sprite mode.
        setSize(texture.getWidth(), texture.getHeight());
    }

    public Texture getTexture() {
        return texture;
    }

    @Override
    public void draw() {
        // Sprite mode draws at the texture's own size, with y flipped so absolutePosition is its
        // top-left corner. skin_element mode uses text as the entry name, and any other type draws
        // nothing.
        if (type.equals("spr")) Painter.getBatch().draw(texture, absolutePosition.x, stage.getHeight() - absolutePosition.y - texture.getHeight());
        if (type.equals("skin_element")) getRenderer().drawEntry(text, absolutePosition.x, absolutePosition.y, size.x, size.y);
    }
}
