// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreModule marker (JitPack-only AAR), imported
// by the app under this name: an adapter that implements it gets a load-more footer module.
package app.loadmore

interface OfferAdapterModule
