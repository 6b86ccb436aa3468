// Stand-in for Play services' GoogleApiClient: holds the context and each added API's options.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
  private final Builder builder;

  GoogleApiClient(Builder builder) {
    this.builder = builder;
  }

  public Context getContext() {
    return builder.context;
  }

  @SuppressWarnings("unchecked")
  public <O> O getOptions(Api<O> api) {
    return (O) builder.options.get(api);
  }

  public static final class Builder {
    final Context context;
    final Map<Api<?>, Object> options = new HashMap<>();

    public Builder(Context context) {
      this.context = context;
    }

    public <O> Builder addApi(Api<O> api, O apiOptions) {
      options.put(api, apiOptions);
      return this;
    }

    /**
     * Unlike Play services' build, which throws when no API was added, this stub builds a client
     * with no API added.
     */
    public GoogleApiClient build() {
      return new GoogleApiClient(this);
    }
  }
}
