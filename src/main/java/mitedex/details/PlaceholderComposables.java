/*
 * Wraps the empty and placeholder-image content lambdas once each, at class load, with
 * composableLambdaInstance. Callers that pass emptyContent or imageContent as a composable slot
 * read the wrappers held in these static fields, and the getters return the same objects.
 */
package mitedex.details;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.functions.Function2;
import app.lang.UnitValue;

/**
 * 把 content lambda 封装到只初始化一次的单例对象中
 */
public final class PlaceholderComposables {

    public static final PlaceholderComposables instance = new PlaceholderComposables();

    public final Function2<Composer, Integer, UnitValue> getEmptyContent() { return emptyContent; }

    public static Function2<Composer, Integer, UnitValue> emptyContent =  ComposableLambdaKt.composableLambdaInstance(-2139362596, false, EmptyContentLambda.instance);

    public final Function2<Composer, Integer, UnitValue> getImageContent() { return imageContent; }

    public static Function2<Composer, Integer, UnitValue> imageContent =  ComposableLambdaKt.composableLambdaInstance(958430446, false, ImageContentLambda.instance);

}
