/*
 * Describes one HTTP call for HttpExecutor: the URL with its query string already applied, the
 * method, an optional single body or multipart file parts, one optional header with a
 * response-header listener, the model class, the cache policy and the timeout. Instances come from
 * HttpRequestBuilder, because the constructor is private. build copies the builder's settings into
 * a new request, which exposes getters only.
 */
package com.wellenia.lykj.tsfplatform.net;

import android.net.Uri;

import com.wellenia.lykj.tsfplatform.cache.CachePolicy;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;

public class HttpRequest {

    private long timeout;
    private String url;
    private NetworkUtils.HttpMethod method;
    /**
     * Set to a list by build, which HttpExecutor.post relies on when choosing between a single
     * body and a multipart form.
     */
    private List<FormPart> parts = null;
    private KeyValue body = null;
    private RequestOptions options;
    private Class<? extends BaseModel> modelClass;
    private CachePolicy cacheStrategy;

    public long getTimeout() {
        return timeout;
    }

    public RequestOptions getOptions() {
        return options;
    }

    public Class<? extends BaseModel> getModelClass() {
        return modelClass;
    }

    public List<FormPart> getParts() {
        return parts;
    }

    public KeyValue getBody() {
        return body;
    }

    public NetworkUtils.HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    private HttpRequest() {
    }

    public CachePolicy getCacheStrategy() {
        return cacheStrategy;
    }

    public static class HttpRequestBuilder {
        private String url;
        private NetworkUtils.HttpMethod method;
        private List<FormPart> parts = null;
        private KeyValue body = null;
        /**
         * Kept in insertion order with one entry per name, and merged into the URL only when build
         * runs.
         */
        private List<KeyValue> queryParams = null;
        private RequestOptions options;
        private Class<? extends BaseModel> modelClass;
        private CachePolicy cacheStrategy = CachePolicy.NETWORK_ONLY;//默认仅网络缓存
        private long timeout = 0;

        public HttpRequestBuilder setCacheStrategy(CachePolicy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public HttpRequestBuilder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public HttpRequestBuilder setModelClass(Class<? extends BaseModel> modelClass) {
            this.modelClass = modelClass;
            return this;
        }

        public HttpRequestBuilder addQueryParam(KeyValue keyValue) {
            // Created on first use, so a builder with no query parameters leaves its URL
            // untouched.
            if (queryParams == null) {
                queryParams = new LinkedList<>();
            }
            // 检查重复key
            for (KeyValue value : queryParams) {
                // A repeated name overwrites the value of the KeyValue passed first, in place,
                // keeping its position; e.g. page=1, sort=a, then page=2 yields page=2&sort=a.
                // Names are compared with equals, so each stored name must be non-null.
                if (value.name.equals(keyValue.name)) {
                    value.value = keyValue.value;
                    return this;
                }
            }
            queryParams.add(keyValue);
            return this;
        }

        public HttpRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * <p>
         * 设置默认GET请求
         * </p>
         */
        public HttpRequestBuilder() {
            this.method = NetworkUtils.HttpMethod.GET;
        }

        public HttpRequest build() {
            HttpRequest request = new HttpRequest();
            request.cacheStrategy = this.cacheStrategy;
            request.timeout = this.timeout;
            request.modelClass = this.modelClass;
            request.method = this.method;
            request.body = this.body;
            request.options = this.options;

            // A new request has no parts yet, so this gives it a fresh list; copying the builder's
            // parts means later changes to the builder's list do not reach this request.
            if (request.parts == null) {
                request.parts = new LinkedList<>();
            }
            if (this.parts != null) {
                request.parts.clear();
                request.parts.addAll(this.parts);
            }
            if (queryParams != null) {
                // appendQueryParameter encodes each name and value and adds them after any query
                // already in the URL; e.g. a URL ending /list?x=1 with page=2 becomes
                // /list?x=1&page=2.
                Uri.Builder builder = Uri.parse(this.url).buildUpon();
                for (KeyValue queryParam : queryParams) {
                    builder.appendQueryParameter(queryParam.name, queryParam.value);
                }
                request.url = builder.build().toString();
            } else {
                request.url = this.url;
            }
            return request;
        }
    }

    public static class FormPart {
        private File file;
        private MediaType mediaType;
        private String name;

        public File getFile() {
            return file;
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One request header (its name is the tag) and a listener for the response headers.
     */
    public static class RequestOptions {
        /**
         * HttpExecutor uses this as the header name; a null or empty tag or value means no header
         * is added.
         */
        private String tag;
        private String value;
        private RequestOptions.Listener listener;

        public String getTag() {
            return tag;
        }

        public String getValue() {
            return value;
        }

        public RequestOptions.Listener getListener() {
            return listener;
        }

        public interface Listener {
            /**
             * Called once per distinct response header name, only after a successful call.
             */
            void onResponseHeader(String name, String value);
        }
    }

    public static class KeyValue {
        private String name;
        private String value;
        private MediaType mediaType;

        public KeyValue(String name, String value) {
            this.name = name;
            // A null value is stored as an empty string, so the query parameter is still appended
            // as name=.
            this.value = value == null ? "" : value;
        }

        public String getValue() {
            return value;
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public KeyValue(String name, int value) {
            this.name = name;
            // Stores the decimal text of the number, e.g. 2 becomes "2".
            this.value = value + "";
        }

    }
}
