/*
 * Loads a remote JSON configuration and exposes it, along with the user's current UI selections,
 * to observers. onRemoteConfigDemanded launches a coroutine that switches to the IO dispatcher and
 * enqueues a Volley request. configState then moves from idle to progress, and later to success or
 * failure depending on which request callback runs and whether the response parses. While parsing,
 * posts and services are filtered and attached to the RemoteConfig before it is published. The
 * other LiveData and StateFlow holders are written only by plain setters, and onCleared cancels
 * viewModelJob to stop coroutines started through the scope.
 */
package ui.vm

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.remoteconfig.LoadState
import app.remoteconfig.Paragraph
import app.remoteconfig.Post
import app.remoteconfig.RemoteConfig
import app.remoteconfig.Review
import app.remoteconfig.Service
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.lab.under.application.MainApplication
import errors.ErrorWrapper
import errors.NetworkException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject
import utils.NetworkUtils
import java.util.Objects

class MainViewModel(private val app: Application) : AndroidViewModel(app) {

    /**
     * Parent of every coroutine launched through viewModelScope, so cancelling it in onCleared
     * cancels any fetch still running in a coroutine.
     */
    private val viewModelJob: Job = Job()
    /**
     * Inside this class the name resolves to this member property, not to the lifecycle extension
     * of the same name, so cleanup depends on the explicit cancel in onCleared.
     */
    private val viewModelScope: CoroutineScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    private val headerData: MutableLiveData<Review> =
        MutableLiveData<Review>()

    /**
     * Starts idle with no payload; requestRemoteConfig sets progress, then parseRemoteConfig or
     * handleConfigError sets success or failure. Nothing in this class returns it to idle.
     */
    private val configState: MutableStateFlow<LoadState<RemoteConfig>> =
            MutableStateFlow<LoadState<RemoteConfig>>(LoadState.companion.idle(null))

    private val postData: MutableLiveData<Post> =
        MutableLiveData<Post>()

    private val serviceData: MutableLiveData<Service> =
        MutableLiveData<Service>()

    /**
     * Written only by setLoading and exposed read-only through loading.
     */
    private val loadingState: MutableStateFlow<Boolean> =
        MutableStateFlow<Boolean>(false)

    /**
     * Holds no value until dismissReview sets it to true; nothing here sets it back to false.
     */
    private val dismissed: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()

    val loading: StateFlow<Boolean> =
            loadingState.asStateFlow()

    /**
     * withContext only moves the enqueue step onto IO; requestRemoteConfig returns as soon as the
     * request is queued, so this suspend function finishes before any response arrives.
     */
    private suspend fun fetchRemoteConfig() {
        withContext(Dispatchers.IO) {
            // Start the remote config request on the IO dispatcher
            requestRemoteConfig()
        }
    }

    /**
     * The progress write happens on the IO thread that called this method; StateFlow values may be
     * set from any thread.
     */
    private fun requestRemoteConfig() {
        configState.value = LoadState.companion.progress(null, null)
        // The URL comes from the config.url system property, or the built-in default when that
        // property is unset. The success listener feeds parseRemoteConfig and the error listener
        // feeds handleConfigError.
        val request: JsonObjectRequest = JsonObjectRequest(
                System.getProperty("config.url", "https://config.example/json/config-v1.json"),
                { jsonObject: JSONObject ->
                    parseRemoteConfig(jsonObject)
                },
                { error: VolleyError ->
                    handleConfigError(error)
                }
        )
        // When MainApplication.getInstance() is null the request is dropped without an error, and
        // configState stays in progress.
        val app: MainApplication? = MainApplication.getInstance()
        app?.addToRequestQueue(request)
    }

    /**
     * Every getString, getBoolean, getInt and getJSONArray call throws when its key is missing or
     * has the wrong type, and a non-object array element fails its cast. Any of these ends the
     * whole parse in failure, so no partial config is ever published.
     */
    private fun parseRemoteConfig(jsonObject: JSONObject) {
        try {
            val keyGcpYoutubeApi: String = jsonObject.getString("key_gcp_youtube_api")
            val alertIsEnabled: Boolean = jsonObject.getBoolean("alert_enabled")
            val alertMessage: String = jsonObject.getString("alert_message")
            val alertLink: String = jsonObject.getString("alert_link")
            val alertMaxVersionCode: Int = jsonObject.getInt("alert_max_version_code")

            val adsAppLovinIsEnabled: Boolean = jsonObject.getBoolean("ads_enabled")
            val adsAppLovinBanner: String = jsonObject.getString("ads_applovin_banner")
            val adsAppLovinInterstitial: String = jsonObject.getString("ads_applovin_interstitial")
            val adsAppLovinNativeHeader: String = jsonObject.getString("ads_applovin_native_header")
            val adsAppLovinNativeFooter: String = jsonObject.getString("ads_applovin_native_footer")
            val adsAppLovinNativeMain: String = jsonObject.getString("ads_applovin_native_main")
            val adsInterstitialIntervalMillis: Int = jsonObject.getInt("ads_interstitial_interval_millis")
            val adsInterstitialIntervalMillisOnClicked: Int = jsonObject.getInt("ads_interstitial_interval_millis_on_clicked")
            val adsInterstitialStart: Int = jsonObject.getInt("ads_interstitial_start")
            val adsNativeFixedPosition: Int = jsonObject.getInt("ads_native_fixed_position")
            val adsNativeRepeatingInterval: Int = jsonObject.getInt("ads_native_repeating_interval")

            val reviewIsEnabled: Boolean = jsonObject.getBoolean("review_enabled")
            val reviewMessage: String = jsonObject.getString("review_message")
            val reviewPositive: String = jsonObject.getString("review_positive")
            val reviewNegative: String = jsonObject.getString("review_negative")
            val reviewPackage: String = jsonObject.getString("review_package")

            val servicesIsEnabled: Boolean = jsonObject.getBoolean("services_enabled")

            // Built before the posts and services are parsed so they can be added to it; arguments
            // are positional and must follow RemoteConfig's parameter order.
            val remoteConfig: RemoteConfig = RemoteConfig(
                    keyGcpYoutubeApi,
                    alertIsEnabled,
                    alertMessage,
                    alertLink,
                    alertMaxVersionCode,
                    adsAppLovinIsEnabled,
                    adsAppLovinBanner,
                    adsAppLovinInterstitial,
                    adsAppLovinNativeHeader,
                    adsAppLovinNativeFooter,
                    adsAppLovinNativeMain,
                    adsInterstitialIntervalMillis,
                    adsInterstitialIntervalMillisOnClicked,
                    adsInterstitialStart,
                    adsNativeFixedPosition,
                    adsNativeRepeatingInterval,
                    reviewIsEnabled,
                    reviewMessage,
                    reviewPositive,
                    reviewNegative,
                    reviewPackage,
                    servicesIsEnabled
            )

            // posts

            val postsJsonArray: JSONArray = jsonObject.getJSONArray("posts")
            val postsJsonArrayLength: Int = postsJsonArray.length()
            // i is the raw array position, passed to Post before filtering. If the post at index 1
            // is offline, the accepted posts carry 0 and 2.
            for ( i in 0 ..< postsJsonArrayLength) {
                val postJsonObject: JSONObject = postsJsonArray.get(i) as JSONObject

                val postTitle: String = postJsonObject.getString("title")
                val postNote: String = postJsonObject.getString("note")
                val postYoutubeId: String = postJsonObject.getString("youtube_id")
                // The API key is copied from the top-level config into each post, not read from
                // the post object.
                val postKeyGcpYoutubeApi: String = remoteConfig.keyGcpYoutubeApi
                val postYoutubeDefaultStyle: Boolean = postJsonObject.getBoolean("youtube_default_style")
                val postYoutubeAutoPlay: Boolean = postJsonObject.getBoolean("youtube_auto_play")
                val postImage: String = postJsonObject.getString("image")
                val postThumb: String = postJsonObject.getString("thumb")
                val postOnline: Boolean = postJsonObject.getBoolean("online")

                // Paragraphs are added after construction, so all three paragraph loops run even
                // for posts later rejected as untitled or offline.
                val post: Post = Post(
                        i,
                        postTitle,
                        postNote,
                        postImage,
                        postThumb,
                        postYoutubeId,
                        postKeyGcpYoutubeApi,
                        postYoutubeDefaultStyle,
                        postYoutubeAutoPlay,
                        postOnline,
                        null,
                        null,
                        ArrayList(),
                        ArrayList(),
                        ArrayList()
                )
                // header paragraphs

                val headerParagraphsJsonArray: JSONArray = postJsonObject.getJSONArray("header_paragraphs")
                val headerParagraphsJsonArrayLength: Int = headerParagraphsJsonArray.length()
                for (j in 0 ..< headerParagraphsJsonArrayLength) {
                    val headerParagraphJsonObject: JSONObject = headerParagraphsJsonArray.get(j) as JSONObject
                    val headerParagraphTitle: String = headerParagraphJsonObject.getString("title")
                    val headerParagraphContent: String = headerParagraphJsonObject.getString("content")
                    val headerParagraph: Paragraph = Paragraph(headerParagraphTitle, headerParagraphContent)
                    // Paragraphs with empty content are dropped; an untitled one is kept. The
                    // same rule applies to body and footer paragraphs.
                    if (!TextUtils.isEmpty(headerParagraph.content)) {
                        post.addHeaderParagraph(headerParagraph)
                    }
                }

                // body paragraphs

                val bodyParagraphsJsonArray: JSONArray = postJsonObject.getJSONArray("body_paragraphs")
                val bodyParagraphsJsonArrayLength: Int = bodyParagraphsJsonArray.length()
                for (j in 0 ..< bodyParagraphsJsonArrayLength) {
                    val bodyParagraphJsonObject: JSONObject = bodyParagraphsJsonArray.get(j) as JSONObject
                    val bodyParagraphTitle: String = bodyParagraphJsonObject.getString("title")
                    val bodyParagraphContent: String = bodyParagraphJsonObject.getString("content")
                    val bodyParagraph: Paragraph = Paragraph(bodyParagraphTitle, bodyParagraphContent)
                    if (!TextUtils.isEmpty(bodyParagraph.content)) {
                        post.addBodyParagraph(bodyParagraph)
                    }
                }

                // footer paragraphs

                val footerParagraphsJsonArray: JSONArray = postJsonObject.getJSONArray("footer_paragraphs")
                val footerParagraphsJsonArrayLength: Int = footerParagraphsJsonArray.length()
                for (j in 0 ..< footerParagraphsJsonArrayLength) {
                    val footerParagraphJsonObject: JSONObject = footerParagraphsJsonArray.get(j) as JSONObject
                    val footerParagraphTitle: String = footerParagraphJsonObject.getString("title")
                    val footerParagraphContent: String = footerParagraphJsonObject.getString("content")
                    val footerParagraph: Paragraph = Paragraph(footerParagraphTitle, footerParagraphContent)
                    if (!TextUtils.isEmpty(footerParagraph.content)) {
                        post.addFooterParagraph(footerParagraph)
                    }
                }

                // only titled posts that are online are added

                if (!TextUtils.isEmpty(post.title) && post.isOnline) {

                    // need to set ads native header
                    if (remoteConfig.adsIsEnabled && !TextUtils.isEmpty(remoteConfig.adsAppLovinNativeHeader) && !post.headerParagraphList.isEmpty()) {
                        // The header ad is set only when ads are enabled, the header ad value is
                        // non-empty, and at least one header paragraph survived the empty-content
                        // filter. A post whose header paragraphs all had empty content gets no
                        // header ad.
                        post.setAdsAppLovinNativeHeader(remoteConfig.adsAppLovinNativeHeader)
                    }

                    // need to set ads native footer
                    if (remoteConfig.adsIsEnabled && !TextUtils.isEmpty(remoteConfig.adsAppLovinNativeFooter) && !post.bodyParagraphList.isEmpty() && !post.footerParagraphList.isEmpty()) {
                        // The footer ad needs both kept body paragraphs and kept footer
                        // paragraphs. A post with footer paragraphs but no body paragraphs gets no
                        // footer ad.
                        post.setAdsAppLovinNativeFooter(remoteConfig.adsAppLovinNativeFooter)
                    }

                    // Posts are appended in JSON order, with no check for repeated titles or ids.
                    remoteConfig.addPost(post)

                }

            }

            // The services array is read only when this flag is true, so with the flag false a
            // missing "services" key does not fail the parse.
            if (remoteConfig.servicesIsEnabled) {

                // services

                val telephonyManager: TelephonyManager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                Objects.requireNonNull<TelephonyManager?>(telephonyManager)
                // When no network country is reported this is empty, and the deny-country check
                // below is skipped, so every complete service is added.
                val countryIso: String = telephonyManager.getNetworkCountryIso()
                val servicesJsonArray: JSONArray = jsonObject.getJSONArray("services")
                val servicesJsonArrayLength: Int = servicesJsonArray.length()
                for (i in 0 ..< servicesJsonArrayLength) {
                    val serviceJsonObject: JSONObject = servicesJsonArray.get(i) as JSONObject
                    val serviceId: String = serviceJsonObject.getString("id")
                    val serviceTitle: String = serviceJsonObject.getString("title")
                    val serviceDescription: String = serviceJsonObject.getString("description")
                    val serviceImage: String = serviceJsonObject.getString("image")
                    val serviceThumb: String = serviceJsonObject.getString("thumb")
                    val serviceDenyCountry: String = serviceJsonObject.getString("deny_country")
                    val service: Service = Service(
                            serviceId,
                            serviceTitle,
                            serviceDescription,
                            serviceImage,
                            serviceThumb,
                            serviceDenyCountry
                    )
                    // A service needs a non-empty id, title, description, image and thumb;
                    // denyCountry alone may be empty.
                    if (!TextUtils.isEmpty(service.title) && !TextUtils.isEmpty(service.description) && !TextUtils.isEmpty(service.id)
                            && !TextUtils.isEmpty(service.image) && !TextUtils.isEmpty(service.thumb)) {

                        // Check if deny country contains country code

                        if (!TextUtils.isEmpty(countryIso) && !TextUtils.isEmpty(service.denyCountry)
                                && service.denyCountry?.contains(countryIso)!!) {
                            // Matching is a substring test on the whole deny string. With
                            // countryIso "us" and denyCountry "us,de", the service is skipped.
                            continue
                        }

                        remoteConfig.addService(service)

                    }
                }
            }
            // Published only after all posts and services are attached, so observers never see a
            // half-filled config.
            configState.value = LoadState.companion.success(remoteConfig, null)
        } catch (throwable: Exception) {
            // Parse failures are wrapped in ErrorWrapper, while handleConfigError passes its
            // exception without wrapping.
            configState.value = LoadState.companion.failure(ErrorWrapper(throwable), null, null)
        }
    }

    /**
     * Lets observers tell offline failures from others: when NetworkUtils reports no connection,
     * the Volley error's message and cause are moved into a NetworkException; otherwise the
     * VolleyError itself is published.
     */
    private fun handleConfigError(error: VolleyError) {
        val isConnected: Boolean = NetworkUtils.isConnected(app)
        val throwable: Exception
        if (!isConnected) {
            throwable = NetworkException(error.message, error.cause)
        } else {
            throwable = error
        }
        configState.value = LoadState.companion.failure(throwable, null, null)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any coroutine still running in viewModelScope; a request already handed to the
        // queue is not touched by this.
        viewModelJob.cancel()
    }

    /**
     * Read-only view of the post chosen through selectPost.
     */
    val posts: LiveData<Post>
        get() = postData

    fun getDismissed(): LiveData<Boolean> {
        return dismissed
    }

    /**
     * The declared element type is nullable, though the shown code only ever stores non-null
     * LoadState values.
     */
    fun getConfigState(): StateFlow<LoadState<RemoteConfig>?> {
        return configState
    }

    /**
     * Read-only view of the review set through setHeader, which may be null.
     */
    val header: LiveData<Review>
        get() = headerData

    /**
     * LiveData.setValue must run on the main thread, as must the other LiveData setters below.
     */
    fun dismissReview() {
        dismissed.value = true
    }

    /**
     * Replaces the selected post; observers receive only the latest value.
     */
    fun selectPost(post: Post) {
        postData.value = post
    }

    /**
     * Unlike the LiveData setters, this StateFlow write may come from any thread, and setting the
     * same value twice does not notify collectors again.
     */
    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    /**
     * Read-only view of the service chosen through selectService.
     */
    val services: LiveData<Service>
        get() = serviceData

    /**
     * Each call starts a new fetch without cancelling earlier ones, so overlapping requests can
     * run, and the last callback to finish decides configState.
     */
    fun onRemoteConfigDemanded() {
        viewModelScope.launch {
            fetchRemoteConfig()
        }
    }

    /**
     * Accepts null, which clears the header for observers.
     */
    fun setHeader(review: Review?) {
        headerData.value = review
    }

    /**
     * Replaces the selected service; nothing checks that it came from the loaded config.
     */
    fun selectService(service: Service) {
        serviceData.value = service
    }

}
