/*
 * Singleton Variant for the marketplace home screen. It passes an id and the same deep-link string
 * twice to the Variant constructor.
 */
package catalog.variants;

public final class MarketPlaceHomePage
        extends Variant {

    public static final MarketPlaceHomePage instance =
            new MarketPlaceHomePage();

    private MarketPlaceHomePage() {

        super ( "marketplace_home",
                "myApp://marketPlaceHomeFragment",
                "myApp://marketPlaceHomeFragment",
                    null);
    }

    @Override
    public boolean equals ( Object other ) {
        if ( this == other ) return true;
        if ( !(other instanceof MarketPlaceHomePage) ) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 370657430;
    }

    @Override
    public String toString() {
        return "MPHomePage";
    }
}
