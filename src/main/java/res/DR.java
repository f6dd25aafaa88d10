/*
 * Names the spacing, text-size, line-height, padding and height dimensions that those screens lay
 * out with, as ids to resolve through Resources.
 */
package res;

/** Dimensions of the placeholder and error screens (nordevo). */
public abstract class DR {
    /**
     * These are ids, not pixels: resolve them with getDimensionPixelSize or getDimension first.
     */
    public static int placeholder_image_spacing = R.dimen.emmap_placeholder_image_spacing;
    public static int placeholder_text_size = R.dimen.emmap_placeholder_text_size;
    public static int placeholder_line_height = R.dimen.emmap_placeholder_line_height;
    public static int screen_padding = R.dimen.emmap_screen_padding;
    public static int button_horizontal_padding = R.dimen.emmap_button_horizontal_padding;
    public static int button_height = R.dimen.emmap_button_height;
}
