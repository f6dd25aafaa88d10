/*
 * Declares the home-page calls in Kotlin's suspend calling shape: each method takes a Continuation
 * last and returns Object, which is either the result or the coroutine suspension marker.
 */
package net.daltatix;

import kotlin.coroutines.Continuation;

public interface HomePageApi {

    Object loadBanners(Continuation $completion);

    Object loadList(int page, Continuation $completion);

    Object loadFeed(int page, Continuation $completion);

    Object loadConfig(Continuation $completion);

    Object loadItems(int returnType, Continuation $completion);

    Object getHomePageSkeleton(Continuation $completion);

    Object loadExtra(int extraId, Continuation $completion);

    Object loadPage(int returnType, Continuation $completion);

    Object loadSection(int returnType, Continuation $completion);
}
