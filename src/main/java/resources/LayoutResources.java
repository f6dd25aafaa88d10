/*
 * Static copies of two layout ids from the app's generated R class.
 */
package resources;

import com.zaltevex.charge.R;

public abstract class LayoutResources {
    public static int box_bulk_details = R.layout.box_bulk_details;
    public static int box_reference = R.layout.box_reference;
}
