package net.daltatix;

import app.coroutines.SuspendContinuation;

/**
 * Suspend-style calls: each result is either the value or a suspension marker, resumed later
 * through $completion.
 */
public interface HomePageApi {

    Object loadBanners(SuspendContinuation $completion);

    Object loadList(int page, SuspendContinuation $completion);

    Object loadFeed(int page, SuspendContinuation $completion);

    Object loadConfig(SuspendContinuation $completion);

    Object loadItems(int returnType, SuspendContinuation $completion);

    Object getHomePageSkeleton(SuspendContinuation $completion);

    Object loadExtra(int extraId, SuspendContinuation $completion);

    Object loadPage(int returnType, SuspendContinuation $completion);

    Object loadSection(int returnType, SuspendContinuation $completion);
}
