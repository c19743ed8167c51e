/*
 * Stand-in for the short names of Picasso's RequestCreator: a(int) placeholder, b(int) error
 * image and a(ImageView) into.
 */
package c.g.a;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class x {
    private final RequestCreator creator;

    x(RequestCreator creator) {
        this.creator = creator;
    }

    public x a(int placeholderId) {
        creator.placeholder(placeholderId);
        return this;
    }

    public x b(int errorId) {
        creator.error(errorId);
        return this;
    }

    public void a(ImageView target) {
        creator.into(target);
    }
}
