/*
 * Loads home page data from a remote source, sending the user type read from local storage with
 * every request. Each method reads the user type, makes one remote call, then casts or maps the
 * result. Any exception in those steps is passed to the exception handler, and what it returns is
 * thrown instead. Loading banners also maps each response to a UI model that carries the current
 * app currency.
 */
package app.homepage.repository

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageSkeletonResponse
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageTVBanner
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageVideoBanner
import com.velrerel.homepage.core.data.models.homepageskeleton.CytaViaBannerResponse
import com.velrerel.homepage.core.data.models.homepageskeleton.OrderTrackingResponse
import com.velrerel.homepage.view.compose.viewstate.OrderTrackingUIModel
import errormapping.HttpErrorHandler
import net.daltatix.HomePageApi
import order.tracking.OrderTrackingMapper
import vendor.api.VendorApi

/**
 * When not supplied, the handler is an HttpErrorHandler and the mapper is a new
 * OrderTrackingMapper.
 */
internal class HomePageRepositoryImpl(
    private val remoteDataSource: VendorApi,
    private val localDataSource: LocalDataSource,
    private val exceptionHandler: DefaultExceptionHandler = HttpErrorHandler(),
    private val orderTrackingMapper: OrderTrackingMapper = OrderTrackingMapper(),
) : HomePageApi {

    /**
     * The user type is read again on each call, so a change in local data affects the next
     * request.
     */
    override suspend fun loadPage(page: Int) = try {
        remoteDataSource.verifyPin(localDataSource.getUserType(), page)
    } catch (e: Exception) {
        // The caller never sees the original exception, only the one the handler returns.
        throw exceptionHandler.handleException(e)
    }

    override suspend fun loadSection(page: Int): HomePageVideoBanner = try {
        // A result of another type makes the cast throw ClassCastException inside the try, so it
        // also goes through the handler.
        remoteDataSource.sendCommand(localDataSource.getUserType(), page) as HomePageVideoBanner
    } catch (e: Exception) {
        throw exceptionHandler.handleException(e)
    }

    override suspend fun loadBanners(): List<OrderTrackingUIModel> = try {
        (remoteDataSource.getVendorInfo(localDataSource.getUserType()) as List<OrderTrackingResponse>)
            .map {
                // The mapper's currency is replaced by the app currency. An empty response list
                // gives an empty result.
                orderTrackingMapper
                    .toUiModel(it)
                    .copy(currency = localDataSource.currentAppCurrency)
            }

    } catch (e: Exception) {
        throw exceptionHandler.handleException(e)
    }

    override suspend fun loadList(page: Int) = try {
        remoteDataSource.writePage(localDataSource.getUserType(), page)
    } catch (e: Exception) {
        throw exceptionHandler.handleException(e)
    }

    override suspend fun loadFeed(page: Int) = try {
        remoteDataSource.submitPayment(localDataSource.getUserType(), page)
    } catch (e: Exception) {
        throw exceptionHandler.handleException(e)
    }

    override suspend fun loadConfig(): CytaViaBannerResponse = try {
        remoteDataSource.getBalance(localDataSource.getUserType()) as CytaViaBannerResponse
    } catch (e: Exception) {
        throw exceptionHandler.handleException(e)
    }

    override suspend fun loadItems(page: Int): List<*> = try {
        // Unlike the other paged calls, readPage takes the page first and the user type second.
        remoteDataSource.readPage(page, localDataSource.getUserType()) as List<*>
    } catch (e: Exception) {
        throw exceptionHandler.handleException(e)
    }

    override suspend fun getHomePageSkeleton(): HomePageSkeletonResponse = try {
        remoteDataSource.getHomePageSkeleton(localDataSource.getUserType()) as HomePageSkeletonResponse
    } catch (e: Exception) {
        throw exceptionHandler.handleException(e)
    }

    override suspend fun loadExtra(page: Int): HomePageTVBanner = try {
        remoteDataSource.cancelRequest(localDataSource.getUserType(), page) as HomePageTVBanner
    } catch (e: Exception) {
        throw exceptionHandler.handleException(e)
    }
}
