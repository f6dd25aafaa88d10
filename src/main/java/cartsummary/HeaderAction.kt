package cartsummary

import app.res.DrawableIds

/** The icon the cart header draws at its start: back from the cart, close over an order edit. */
enum class HeaderAction(val iconRes: Int) {
    BACK(DrawableIds.cartHeaderBack),
    CLOSE(DrawableIds.cartHeaderClose),
}
