// Stand-in for BaseRecyclerViewAdapterHelper's load-more footer view (JitPack-only AAR), imported
// by the app under this second name too; it is the same footer view.
package app.loadmoreview

abstract class LoadMoreView : loadmore.LoadMoreView()
