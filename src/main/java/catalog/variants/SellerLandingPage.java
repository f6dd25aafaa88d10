/*
 * Singleton Variant for a seller landing screen. Its third constructor argument is
 * MarketPlaceHomePage's label, so creating this instance first initializes that one.
 */
package catalog.variants;

public final class SellerLandingPage
        extends Variant {

  public static final SellerLandingPage instance = new SellerLandingPage();
  private SellerLandingPage() {
    super(
      "seller-landing",
      "myApp://sellerLandingFragment",
      MarketPlaceHomePage.instance.getLabel(),
      null
    );
  }
  @Override
  public boolean equals(Object other ) {
    if ( this == other ) return true;
    if ( !(other instanceof SellerLandingPage) ) return false;
    return true;
  }
  @Override
  public int hashCode() {
    return -268634608;
  }
  @Override
  public String toString() {
    return "MPSellerLanding";
  }

  /**
   * Sets the name on the shared singleton. For example, sellerId 42 gives getLabel() +
   * "?sellerId=42&source=deeplink", and each call replaces the previous name.
   */
  public final void openSeller(int sellerId) {
    this.setName(this.getLabel() + "?sellerId=" + sellerId + "&source=deeplink");
  }
}
