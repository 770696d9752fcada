package app.core

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Process-wide holder of the single Retrofit instance that every API interface in this package is
 * created from.
 */
class ApiClient(
    val retrofit: Retrofit
)
{

    companion object {
        /**
         * The one setting for the three hosts the SDK names (REST, sockets, files): a system
         * property such as `http://127.0.0.1:18080` sends all their URLs there; unset, they stand.
         */
        fun resolveHost(url: String): String =
            System.getProperty("openbot.host")?.let { url.replace(Regex("^https://[a-z-]+\\.example:8080"), it) } ?: url

        @Volatile
        private var instance: ApiClient? = null
        fun getInstance(): ApiClient {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // null check inside stops two racing threads from each building a client.
            return instance ?: synchronized(this) {
                instance ?: run {
                    val loggingInterceptor = HttpLoggingInterceptor()
                    // BASIC level logs only each request line and response status, never headers
                    // (tokens) or bodies (user messages).
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
                    val okHttpClient = OkHttpClient.Builder()
                        .readTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor { chain ->
                            chain.proceed(chain.request().newBuilder().url(resolveHost(chain.request().url.toString())).build())
                        }
                        .addInterceptor(loggingInterceptor).build()
                    val retrofit = Retrofit.Builder()
                        .baseUrl("https://bot-backend.example:8080")
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create()).build()
                    ApiClient(retrofit).also { instance = it }
                }
            }
        }
    }
}
