/*
 * Builds fixed ad-configuration JSON responses as NetworkResponse objects, chosen by a numeric
 * string tag. A caller gets the shared object from invoke and passes a tag to get, which
 * dispatches by exact match to one private builder; each builder encodes its own JSON literal to
 * bytes and wraps it with the status code held in the instance. That final status code is the only
 * instance state, so the builders share nothing else and can be called in any order and any number
 * of times. Every ad config has the same shape: status, expires, adType, a waterfall array of
 * network entries each with config and imp/clk URL lists, and an adPosition array of layout
 * elements. Tag "100" returns a debug settings object instead, and any tag not listed returns
 * null.
 */
package com.cybevik.ads.network;

import com.cybevik.ads.volley.NetworkResponse;

/**
 * Canned ad configuration responses, keyed by request tag.
 */
public class HttpMockResponse {

    /**
     * Holds the shared instance for invoke. It stays null until the first invoke call, which
     * stores the new object; nothing in the class resets it afterwards. The public constructor can
     * still create further instances, and they behave the same because statusCode is the only
     * state.
     */
    private static HttpMockResponse instance = null;
    /**
     * Set once to 200 by the constructor and passed as the first argument of every NetworkResponse
     * built here, so every canned response reports 200, including the debug one. The trailing 200L
     * in each constructor call is a separate literal and does not read this field, so changing
     * statusCode leaves that value as it is.
     */
    private final int statusCode;


    /**
     * Takes no input. Its only setup is fixing statusCode, so a new instance can answer get
     * straight away without any other initialisation or call order.
     */
    public HttpMockResponse() {

        statusCode = 200;
    }

    /**
     * Lazily creates the shared object. The first call finds instance null, then assigns and
     * returns the new object in one expression. Every later call skips that branch and returns the
     * stored reference, so repeated calls hand back the same object and never rebuild it.
     */
    public static HttpMockResponse invoke() {
        if (instance == null)
            return instance = new HttpMockResponse();
        return instance;
    }

    /**
     * Maps a tag to one builder by exact, case-sensitive string equality and returns that
     * builder's result directly. Each call builds a new NetworkResponse around a freshly encoded
     * byte array, so two calls with the same tag never share a buffer. A null tag makes the String
     * switch throw NullPointerException before any case is tested. A tag that matches no case,
     * such as "1007", "0100" or the empty string, falls through to default and returns null, so
     * callers need to handle a null result.
     */
    public NetworkResponse get(String tag) {
        // In the 1xxx to 3xxx groups the leading digit picks the network listed first in the
        // waterfall. The last digit picks the format: 0 is banner, 1 is interstitial, and 2 to 6
        // are native layouts. A second digit of 1 picks the variant whose first entry names an
        // Error adapter class in customClass. For example, "2101" is an interstitial with an admob
        // entry first that carries a customClass, followed by mopub.
        switch (tag) {
            // Tag "100" is the only tag whose body is not an ad config. It returns flat debug and
            // logging settings with no waterfall or adPosition.
            case "100":
                return debugConfigResponse();
            // The 1xxx tags put the entry named audience-network first. Every one of them also
            // lists admob second, except "1005", which lists audience-network alone.
            case "1000":
                return bannerAudienceAdmobResponse();
            case "1100":
                return bannerAudienceErrorAdmobResponse();
            case "1001":
                return interstitialAudienceAdmobResponse();
            case "1101":
                return interstitialAudienceErrorAdmobResponse();
            case "1002":
                return nativeAudienceAdmobScale1125Response();
            case "1003":
                return nativeAudienceAdmobScale27Response();
            case "1004":
                return nativeAudienceAdmobScale36Response();
            case "1005":
                return nativeAudienceOnlyResponse();
            case "1006":
                return nativeAudienceAdmobScale123Response();
            case "1102":
                return nativeAudienceErrorAdmobResponse();

            // The 2xxx tags put the entry named admob first. Every two-entry case follows it with
            // mopub; "2005" lists admob alone.
            case "2000":
                return bannerAdmobMopubResponse();
            case "2100":
                return bannerAdmobErrorMopubResponse();
            case "2001":
                return interstitialAdmobMopubResponse();
            case "2101":
                return interstitialAdmobErrorMopubResponse();
            case "2002":
                return nativeAdmobMopubResponse();
            case "2003":
                return nativeAdmobMopubScale27Response();
            case "2004":
                return nativeAdmobMopubScale36Response();
            case "2005":
                return nativeAdmobOnlyResponse();
            case "2006":
                return nativeAdmobMopubScale123Response();
            case "2102":
                return nativeAdmobErrorMopubResponse();

            // The 3xxx tags put mopub first. "3000" and "3002" to "3006" list only the mopub
            // entry, while "3001" and the 31xx tags add an audience-network entry after it.
            case "3000":
                return bannerMopubOnlyResponse();
            case "3100":
                return bannerMopubErrorAudienceResponse();
            case "3001":
                return interstitialMopubAudienceResponse();
            case "3101":
                return interstitialMopubErrorAudienceResponse();
            case "3002":
                return nativeMopubScale1125Response();
            case "3003":
                return nativeMopubScale27Response();
            case "3004":
                return nativeMopubScale36Response();
            case "3005":
                return nativeMopubEmptyLayoutResponse();
            case "3006":
                return nativeMopubCoverImageResponse();
            case "3102":
                return nativeMopubErrorAudienceResponse();

            // From 4xxx on, every config carries rewardedInfo. In the 4xxx, 5xxx and 6xxx groups,
            // x001 is one network with rewarded false, x002 is the same network with rewarded
            // true, and x102 is a rewarded list of four networks led by that group's network.
            case "4001":
                return interstitialVideoUnityUnrewardedResponse();
            case "4002":
                return interstitialVideoUnityRewardedResponse();
            case "4102":
                return interstitialVideoMultiNetworkRewardedResponse();

            // The 5xxx tags follow the same x001, x002, x102 scheme with vungle as the group's
            // network.
            case "5001":
                return interstitialVideoVungleUnrewardedResponse();
            case "5002":
                return interstitialVideoVungleRewardedResponse();
            case "5102":
                return interstitialVideoVungleTapjoyAdcolonyUnityResponse();

            // The 6xxx tags follow the same scheme with adcolony, whose single-network entries use
            // the _2 app and zone ids.
            case "6001":
                return interstitialVideoAdcolonyUnrewardedResponse();
            case "6002":
                return interstitialVideoAdcolonyRewardedResponse();
            case "6102":
                return interstitialVideoAllNetworksRewardedResponse();

            // The 7xxx group breaks the scheme. "7001" is a single rewarded tapjoy video, "7002"
            // is the only offerwall config, and "7101" is the four-network list led by tapjoy.
            case "7001":
                return interstitialVideoTapjoyRewardedResponse();
            case "7002":
                return offerwallTapjoyResponse();
            case "7101":
                return interstitialVideoTapjoyAllRewardedResponse();

            // Any tag not listed above returns null rather than throwing, so a mistyped tag shows
            // up only as a null response at the caller.
            default:
                return null;
        }

    }


    /**
     * Tag "7002" is the only config with adType "offerwall". Its one entry is named tapjoy, and
     * its config pairs appId with placementId USER_OFFERWALL. rewardedInfo sets rewarded true,
     * monetaryName Gold and monetary 2. The entry has imp and clk lists but no videoFin list, and
     * adPosition is an empty array.
     */
    private NetworkResponse offerwallTapjoyResponse() {

        // String.getBytes() with no argument uses the platform default charset. These literals
        // hold only ASCII characters, so the bytes are the same under any ASCII-compatible
        // default. The trailing null, false and 200L are identical in every builder in this class.
        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"offerwall\",\"rewardedInfo\":{\"rewarded\":true,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"tapjoy\",\"customClass\":\"\",\"config\":{\"appId\":\"TAPJOY_SDK_KEY\",\"placementId\":\"USER_OFFERWALL\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "7101" is a rewarded video config whose waterfall lists four entries in the order
     * tapjoy, adcolony, unity, vungle. Each entry carries imp, clk and videoFin lists of three
     * URLs each. The adcolony entry uses the _1 app and zone ids. A tab character between the
     * unity and vungle objects is insignificant whitespace under the JSON grammar, so parsing sees
     * the same array.
     */
    private NetworkResponse interstitialVideoTapjoyAllRewardedResponse() {

        // Within each URL list, the entries differ only in the num query value, 1 to 3. The e
        // value is 1 in imp lists, 2 in clk lists and 3 in videoFin lists, a pattern every entry
        // in this class repeats.
        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial-vedio\",\"rewardedInfo\":{\"rewarded\":true,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"tapjoy\",\"customClass\":\"\",\"config\":{\"appId\":\"TAPJOY_SDK_KEY\",\"placementId\":\"TESTV\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=tapjoy_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=tapjoy_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=tapjoy_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=tapjoy_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=tapjoy_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=tapjoy_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=tapjoy_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=tapjoy_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=tapjoy_interstitial_video&num=3\"]},{\"name\":\"adcolony\",\"customClass\":\"\",\"config\":{\"appId\":\"ADCOLONY_APP_ID_1\",\"zoneId\":\"ADCOLONY_ZONE_ID_1\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=adcolony_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=adcolony_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=adcolony_interstitial_video&num=3\"]},{\"name\":\"unity\",\"customClass\":\"\",\"config\":{\"placementId\":\"UNITY_GAME_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=unity_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=3\"]},\t{\"name\":\"vungle\",\"customClass\":\"\",\"config\":{\"appId\":\"VUNGLE_APP_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=vungle_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=vungle_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=vungle_interstitial_video&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "7001" is one tapjoy entry with placementId TESTV and rewarded true. Unlike the tapjoy
     * entry in the four-network list, it carries only imp and clk lists, so this config has no
     * videoFin URLs at all.
     */
    private NetworkResponse interstitialVideoTapjoyRewardedResponse() {
        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial-vedio\",\"rewardedInfo\":{\"rewarded\":true,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"tapjoy\",\"customClass\":\"\",\"config\":{\"appId\":\"TAPJOY_SDK_KEY\",\"placementId\":\"TESTV\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "6102" is a rewarded video config with four entries ordered adcolony, unity, tapjoy,
     * vungle, each with imp, clk and videoFin lists. The adcolony entry here uses the _2 app and
     * zone ids, matching the single-network 6001 and 6002 configs rather than the _1 ids in the
     * 4102, 5102 and 7101 lists.
     */
    private NetworkResponse interstitialVideoAllNetworksRewardedResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial-vedio\",\"rewardedInfo\":{\"rewarded\":true,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"adcolony\",\"customClass\":\"\",\"config\":{\"appId\":\"ADCOLONY_APP_ID_2\",\"zoneId\":\"ADCOLONY_ZONE_ID_2\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=adcolony_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=adcolony_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=adcolony_interstitial_video&num=3\"]},{\"name\":\"unity\",\"customClass\":\"\",\"config\":{\"placementId\":\"UNITY_GAME_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=unity_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=3\"]},{\"name\":\"tapjoy\",\"customClass\":\"\",\"config\":{\"appId\":\"TAPJOY_SDK_KEY\",\"placementId\":\"TESTV\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=tapjoy_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=tapjoy_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=tapjoy_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=tapjoy_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=tapjoy_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=tapjoy_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=tapjoy_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=tapjoy_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=tapjoy_interstitial_video&num=3\"]},{\"name\":\"vungle\",\"customClass\":\"\",\"config\":{\"appId\":\"VUNGLE_APP_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=vungle_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=vungle_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=vungle_interstitial_video&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "6002" is one adcolony entry with the _2 app and zone ids and rewarded true. The entry
     * carries a videoFin list alongside imp and clk, and adPosition is empty.
     */
    private NetworkResponse interstitialVideoAdcolonyRewardedResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial-vedio\",\"rewardedInfo\":{\"rewarded\":true,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"adcolony\",\"customClass\":\"\",\"config\":{\"appId\":\"ADCOLONY_APP_ID_2\",\"zoneId\":\"ADCOLONY_ZONE_ID_2\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=adcolony_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=adcolony_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=adcolony_interstitial_video&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "6001" has the same adcolony entry as 6002, except that rewarded is false and the entry
     * has no videoFin list. monetaryName Gold and monetary 2 are still present even though
     * rewarded is false.
     */
    private NetworkResponse interstitialVideoAdcolonyUnrewardedResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial-vedio\",\"rewardedInfo\":{\"rewarded\":false,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"adcolony\",\"customClass\":\"\",\"config\":{\"appId\":\"ADCOLONY_APP_ID_2\",\"zoneId\":\"ADCOLONY_ZONE_ID_2\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "5102" is a rewarded video config with entries ordered vungle, tapjoy, adcolony with the
     * _1 ids, and unity, each carrying a videoFin list. A tab character before the unity object is
     * JSON whitespace and leaves the parsed array unchanged.
     */
    private NetworkResponse interstitialVideoVungleTapjoyAdcolonyUnityResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial-vedio\",\"rewardedInfo\":{\"rewarded\":true,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"vungle\",\"customClass\":\"\",\"config\":{\"appId\":\"VUNGLE_APP_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=vungle_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=vungle_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=vungle_interstitial_video&num=3\"]},{\"name\":\"tapjoy\",\"customClass\":\"\",\"config\":{\"appId\":\"TAPJOY_SDK_KEY\",\"placementId\":\"TESTV\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=tapjoy_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=tapjoy_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=tapjoy_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=tapjoy_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=tapjoy_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=tapjoy_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=tapjoy_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=tapjoy_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=tapjoy_interstitial_video&num=3\"]},{\"name\":\"adcolony\",\"customClass\":\"\",\"config\":{\"appId\":\"ADCOLONY_APP_ID_1\",\"zoneId\":\"ADCOLONY_ZONE_ID_1\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=adcolony_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=adcolony_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=adcolony_interstitial_video&num=3\"]},\t{\"name\":\"unity\",\"customClass\":\"\",\"config\":{\"placementId\":\"UNITY_GAME_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=unity_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "5002" is one vungle entry whose config holds only appId, with rewarded true. The entry
     * has imp and clk lists but no videoFin list, which differs from the vungle entries inside the
     * four-network configs.
     */
    private NetworkResponse interstitialVideoVungleRewardedResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial-vedio\",\"rewardedInfo\":{\"rewarded\":true,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"vungle\",\"customClass\":\"\",\"config\":{\"appId\":\"VUNGLE_APP_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "5001" is identical to 5002 except that rewardedInfo.rewarded is false. monetaryName and
     * monetary keep the same values.
     */
    private NetworkResponse interstitialVideoVungleUnrewardedResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial-vedio\",\"rewardedInfo\":{\"rewarded\":false,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"vungle\",\"customClass\":\"\",\"config\":{\"appId\":\"VUNGLE_APP_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "4102" lists unity, vungle, tapjoy and adcolony with the _1 ids, all with videoFin
     * lists. Across 4102, 5102, 6102 and 7101 the same four names appear, each list led by a
     * different one. Changing one network's config therefore means editing it in all four strings
     * and in its single-network configs.
     */
    private NetworkResponse interstitialVideoMultiNetworkRewardedResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial-vedio\",\"rewardedInfo\":{\"rewarded\":true,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"unity\",\"customClass\":\"\",\"config\":{\"placementId\":\"UNITY_GAME_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=unity_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=3\"]},{\"name\":\"vungle\",\"customClass\":\"\",\"config\":{\"appId\":\"VUNGLE_APP_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=vungle_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=vungle_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=vungle_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=vungle_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=vungle_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=vungle_interstitial_video&num=3\"]},{\"name\":\"tapjoy\",\"customClass\":\"\",\"config\":{\"appId\":\"TAPJOY_SDK_KEY\",\"placementId\":\"TESTV\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=tapjoy_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=tapjoy_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=tapjoy_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=tapjoy_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=tapjoy_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=tapjoy_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=tapjoy_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=tapjoy_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=tapjoy_interstitial_video&num=3\"]},{\"name\":\"adcolony\",\"customClass\":\"\",\"config\":{\"appId\":\"ADCOLONY_APP_ID_1\",\"zoneId\":\"ADCOLONY_ZONE_ID_1\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=adcolony_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=adcolony_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=adcolony_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=adcolony_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=adcolony_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=adcolony_interstitial_video&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "4002" is one unity entry whose config has only placementId, with rewarded true. Imp,
     * clk and videoFin lists are all present.
     */
    private NetworkResponse interstitialVideoUnityRewardedResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial-vedio\",\"rewardedInfo\":{\"rewarded\":true,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"unity\",\"customClass\":\"\",\"config\":{\"placementId\":\"UNITY_GAME_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=unity_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "4001" matches 4002 apart from rewarded false. Unlike the unrewarded vungle and adcolony
     * configs, this one keeps its videoFin list.
     */
    private NetworkResponse interstitialVideoUnityUnrewardedResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial-vedio\",\"rewardedInfo\":{\"rewarded\":false,\"monetaryName\":\"Gold\",\"monetary\":2},\"waterfall\":[{\"name\":\"unity\",\"customClass\":\"\",\"config\":{\"placementId\":\"UNITY_GAME_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=unity_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=unity_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=unity_interstitial&num=3\"],\"videoFin\":[\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=1\",\"http://www.ip138.com/?e=3&&ad=unity_interstitial_video&num=2\",\"http://www.ip138.com/?e=3&ad=unity_interstitial_video&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "3102" is a native config whose first entry, mopub with the _2 native unit id, names an
     * ErrorNative adapter in customClass; it is followed by an audience-network entry with an
     * empty customClass. adPosition uses the layout with canvas scale 1.233644859813084: canvas at
     * index 1, then coverImage, callToAction, icon, subtitle and title at index 2. In this layout
     * x and y are JSON strings while w and h are numbers.
     */
    private NetworkResponse nativeMopubErrorAudienceResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"mopub\",\"customClass\":\"com.feishu.ads.adapter.ErrorNative\",\"config\":{\"placementId\":\"MOPUB_NATIVE_AD_UNIT_ID_2\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_native&num=3\"]},{\"name\":\"audience-network\",\"customClass\":\"\",\"config\":{\"placementId\":\"FB_NATIVE_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":1.233644859813084,\"bgcolor\":\"#FBFF80\",\"index\":1},{\"name\":\"coverImage\",\"x\":\"0.083\",\"y\":\"0.232\",\"w\":0.8636363636363636,\"h\":0.45202020202020204,\"index\":2},{\"name\":\"callToAction\",\"x\":\"0.078\",\"y\":\"0.699\",\"w\":0.8686868686868687,\"h\":0.08585858585858586,\"index\":2,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":\"0.114\",\"y\":\"0.018\",\"w\":0.20454545454545456,\"h\":0.20454545454545456,\"index\":2},{\"name\":\"subtitle\",\"x\":\"0.351\",\"y\":\"0.098\",\"w\":0.5883838383838383,\"h\":0.11868686868686869,\"index\":2,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":\"0.354\",\"y\":\"0.030\",\"w\":0.5858585858585859,\"h\":0.050505050505050504,\"index\":2,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "3006" is one mopub entry with the _1 native unit id and the same string-coordinate
     * layout as 3102. That layout has six elements, with subtitle where the numeric layouts have
     * text, and it is the only layout that carries index fields.
     */
    private NetworkResponse nativeMopubCoverImageResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_NATIVE_AD_UNIT_ID_1\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":1.233644859813084,\"bgcolor\":\"#FBFF80\",\"index\":1},{\"name\":\"coverImage\",\"x\":\"0.083\",\"y\":\"0.232\",\"w\":0.8636363636363636,\"h\":0.45202020202020204,\"index\":2},{\"name\":\"callToAction\",\"x\":\"0.078\",\"y\":\"0.699\",\"w\":0.8686868686868687,\"h\":0.08585858585858586,\"index\":2,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":\"0.114\",\"y\":\"0.018\",\"w\":0.20454545454545456,\"h\":0.20454545454545456,\"index\":2},{\"name\":\"subtitle\",\"x\":\"0.351\",\"y\":\"0.098\",\"w\":0.5883838383838383,\"h\":0.11868686868686869,\"index\":2,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":\"0.354\",\"y\":\"0.030\",\"w\":0.5858585858585859,\"h\":0.050505050505050504,\"index\":2,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "3005" has the same single mopub entry as 3002 to 3004, but adPosition is an empty
     * array, which gives a native config with zero layout elements.
     */
    private NetworkResponse nativeMopubEmptyLayoutResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_NATIVE_AD_UNIT_ID_1\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_native&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "3004" is the mopub entry with the _1 id under the layout with canvas scale 3.6 and
     * canvas w 360. The layout has callToAction, icon, text and title but no coverImage, and all
     * coordinates are JSON numbers. Its callToAction x is 0.8055555555555555, while the 3.6 layout
     * under 1004 uses 0.7305555555555555; the 2004 layout matches this one exactly.
     */
    private NetworkResponse nativeMopubScale36Response() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_NATIVE_AD_UNIT_ID_1\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":3.6,\"bgColor\":\"#FBFF80\",\"w\":360},{\"name\":\"callToAction\",\"x\":0.8055555555555555,\"y\":0.0638888888888888,\"w\":0.2583333333333333,\"h\":0.1111111111111111,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":0.0222222222222222,\"y\":0.0638888888888888,\"w\":0.1944444444444444,\"h\":0.1944444444444444},{\"name\":\"text\",\"x\":0.2388888888888888,\"y\":0.1888888888888888,\"w\":0.7111111111111111,\"h\":0.0666666666666666,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":0.2388888888888888,\"y\":0.075,\"w\":0.3972222222222222,\"h\":0.0888888888888888,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "3002" is the mopub entry under the six-element layout with canvas scale 1.125 and w
     * 360. It is the only numeric-coordinate layout that includes a coverImage, at x
     * 0.0472222222222222, y 0.3722222222222222, w 0.9083333333333333 and h 0.475.
     */
    private NetworkResponse nativeMopubScale1125Response() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_NATIVE_AD_UNIT_ID_1\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":1.125,\"bgColor\":\"#FBFF80\",\"w\":360},{\"name\":\"coverImage\",\"x\":0.0472222222222222,\"y\":0.3722222222222222,\"w\":0.9083333333333333,\"h\":0.475},{\"name\":\"callToAction\",\"x\":0.7194444444444444,\"y\":0.0638888888888888,\"w\":0.2583333333333333,\"h\":0.1111111111111111,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":0.0222222222222222,\"y\":0.0638,\"w\":0.1944444444444444,\"h\":0.1944444444444444},{\"name\":\"text\",\"x\":0.0222222222222222,\"y\":0.2777777777777777,\"w\":0.6611111111111111,\"h\":0.0694444444444444,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":0.2388888888888888,\"y\":0.0833333333333333,\"w\":0.3972222222222222,\"h\":0.0888888888888888,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "3003" is the mopub entry under the layout with canvas scale 2.7272727272727272 and w
     * 360, with no coverImage. Its text element has w 0.9305555555555555, wider than the
     * 0.6611111111111111 and 0.7111111111111111 text widths in the 1.125 and 3.6 layouts.
     */
    private NetworkResponse nativeMopubScale27Response() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_NATIVE_AD_UNIT_ID_1\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":2.7272727272727272,\"bgColor\":\"#FBFF80\",\"w\":360},{\"name\":\"callToAction\",\"x\":0.7305555555555555,\"y\":0.0638888888888888,\"w\":0.2472222222222222,\"h\":0.1,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":0.0222222222222222,\"y\":0.0638888888888888,\"w\":0.1944444444444444,\"h\":0.1944444444444444},{\"name\":\"text\",\"x\":0.0222222222222222,\"y\":0.2777777777777777,\"w\":0.9305555555555555,\"h\":0.0694444444444444,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":0.2444444444444444,\"y\":0.0833333333333333,\"w\":0.4055555555555555,\"h\":0.0333333333333333,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "3101" is an interstitial whose first entry is mopub with the _1 interstitial unit,
     * carrying an ErrorInterstitial customClass. An audience-network entry with an empty
     * customClass follows it. Like every interstitial config here, it has an empty adPosition and
     * no refreshTime.
     */
    private NetworkResponse interstitialMopubErrorAudienceResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial\",\"waterfall\":[{\"name\":\"mopub\",\"customClass\":\"com.feishu.ads.adapter.ErrorInterstitial\",\"config\":{\"placementId\":\"MOPUB_INTERSTITIAL_AD_UNIT_ID_1\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_interstitial&num=3\"]},{\"name\":\"audience-network\",\"customClass\":\"\",\"config\":{\"placementId\":\"FB_INTERSTITIAL_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_interstitial&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "3001" has the same two entries as 3101 with no customClass. Its mopub entry uses the _2
     * interstitial unit rather than the _1 unit of 3101.
     */
    private NetworkResponse interstitialMopubAudienceResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial\",\"waterfall\":[{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_INTERSTITIAL_AD_UNIT_ID_2\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_interstitial&num=3\"]},{\"name\":\"audience-network\",\"customClass\":\"\",\"config\":{\"placementId\":\"FB_INTERSTITIAL_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_interstitial&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "3100" is a banner with refreshTime sent as the string "30". Its mopub entry names
     * ErrorBanner and gives adWidth "320" and adHeight "50" as strings. The audience-network entry
     * after it has only a placementId in its config.
     */
    private NetworkResponse bannerMopubErrorAudienceResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"banner\",\"refreshTime\":\"30\",\"waterfall\":[{\"name\":\"mopub\",\"customClass\":\"com.feishu.ads.adapter.ErrorBanner\",\"config\":{\"placementId\":\"MOPUB_BANNER_AD_UNIT_ID_1\",\"adWidth\":\"320\",\"adHeight\":\"50\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_banner&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_banner&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_banner&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_banner&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_banner&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_banner&num=3\"]},{\"name\":\"audience-network\",\"customClass\":\"\",\"config\":{\"placementId\":\"FB_BANNER_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_banner&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_banner&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_banner&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_banner&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_banner&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_banner&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "3000" is the only banner with a single entry: mopub with the _2 banner unit, an empty
     * customClass, and the same refreshTime and size strings as the other banners.
     */
    private NetworkResponse bannerMopubOnlyResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"banner\",\"refreshTime\":\"30\",\"waterfall\":[{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_BANNER_AD_UNIT_ID_2\",\"adWidth\":\"320\",\"adHeight\":\"50\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_banner&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_banner&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_banner&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_banner&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_banner&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_banner&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "1006" lists audience-network then admob, neither with a customClass, under the
     * 1.233644859813084 string-coordinate layout. The admob config here has no adWidth or
     * adHeight, unlike the admob native entries in 1102 and the two-entry 2xxx configs.
     */
    private NetworkResponse nativeAudienceAdmobScale123Response() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"audience-network\",\"customClass\":\"\",\"config\":{\"placementId\":\"FB_NATIVE_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_native&num=3\"]},{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_NATIVE_AD_UNIT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_native&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=1&ad=admob_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_native&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=2&ad=admob_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":1.233644859813084,\"bgcolor\":\"#FBFF80\",\"index\":1},{\"name\":\"coverImage\",\"x\":\"0.083\",\"y\":\"0.232\",\"w\":0.8636363636363636,\"h\":0.45202020202020204,\"index\":2},{\"name\":\"callToAction\",\"x\":\"0.078\",\"y\":\"0.699\",\"w\":0.8686868686868687,\"h\":0.08585858585858586,\"index\":2,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":\"0.114\",\"y\":\"0.018\",\"w\":0.20454545454545456,\"h\":0.20454545454545456,\"index\":2},{\"name\":\"subtitle\",\"x\":\"0.351\",\"y\":\"0.098\",\"w\":0.5883838383838383,\"h\":0.11868686868686869,\"index\":2,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":\"0.354\",\"y\":\"0.030\",\"w\":0.5858585858585859,\"h\":0.050505050505050504,\"index\":2,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "1005" is a lone audience-network native entry with only a placementId, and its
     * adPosition list is empty.
     */
    private NetworkResponse nativeAudienceOnlyResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"audience-network\",\"customClass\":\"\",\"config\":{\"placementId\":\"FB_NATIVE_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_native&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "1004" lists the audience-network and admob entries under the 3.6 layout with canvas w
     * 360 and no coverImage. Neither entry sets a customClass.
     */
    private NetworkResponse nativeAudienceAdmobScale36Response() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"audience-network\",\"customClass\":\"\",\"config\":{\"placementId\":\"FB_NATIVE_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_native&num=3\"]},{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_NATIVE_AD_UNIT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_native&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=1&ad=admob_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_native&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=2&ad=admob_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":3.6,\"bgColor\":\"#FBFF80\",\"w\":360},{\"name\":\"callToAction\",\"x\":0.7305555555555555,\"y\":0.0638888888888888,\"w\":0.2472222222222222,\"h\":0.1111111111111111,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":0.0222222222222222,\"y\":0.0638888888888888,\"w\":0.1944444444444444,\"h\":0.1944444444444444},{\"name\":\"text\",\"x\":0.2388888888888888,\"y\":0.1888888888888888,\"w\":0.7111111111111111,\"h\":0.0666666666666666,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":0.2388888888888888,\"y\":0.075,\"w\":0.3972222222222222,\"h\":0.0888888888888888,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "1003" has the same two entries under the 2.7272727272727272 layout. Its adPosition text
     * matches the one under 3003 and 2003 character for character, so a layout change must be
     * repeated in each of the three strings.
     */
    private NetworkResponse nativeAudienceAdmobScale27Response() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"audience-network\",\"customClass\":\"\",\"config\":{\"placementId\":\"FB_NATIVE_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_native&num=3\"]},{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_NATIVE_AD_UNIT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_native&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=1&ad=admob_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_native&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=2&ad=admob_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":2.7272727272727272,\"bgColor\":\"#FBFF80\",\"w\":360},{\"name\":\"callToAction\",\"x\":0.7305555555555555,\"y\":0.0638888888888888,\"w\":0.2472222222222222,\"h\":0.1,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":0.0222222222222222,\"y\":0.0638888888888888,\"w\":0.1944444444444444,\"h\":0.1944444444444444},{\"name\":\"text\",\"x\":0.0222222222222222,\"y\":0.2777777777777777,\"w\":0.9305555555555555,\"h\":0.0694444444444444,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":0.2444444444444444,\"y\":0.0833333333333333,\"w\":0.4055555555555555,\"h\":0.0333333333333333,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "1002" has the same two entries under the 1.125 layout with coverImage. The icon y here
     * is written 0.0638000000000000, which parses to the same number as the 0.0638 under 3002 and
     * 2002.
     */
    private NetworkResponse nativeAudienceAdmobScale1125Response() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"audience-network\",\"customClass\":\"\",\"config\":{\"placementId\":\"FB_NATIVE_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_native&num=3\"]},{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_NATIVE_AD_UNIT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_native&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=1&ad=admob_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_native&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=2&ad=admob_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":1.125,\"bgColor\":\"#FBFF80\",\"w\":360},{\"name\":\"coverImage\",\"x\":0.0472222222222222,\"y\":0.3722222222222222,\"w\":0.9083333333333333,\"h\":0.475},{\"name\":\"callToAction\",\"x\":0.7194444444444444,\"y\":0.0638888888888888,\"w\":0.2583333333333333,\"h\":0.1111111111111111,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":0.0222222222222222,\"y\":0.0638000000000000,\"w\":0.1944444444444444,\"h\":0.1944444444444444},{\"name\":\"text\",\"x\":0.0222222222222222,\"y\":0.2777777777777777,\"w\":0.6611111111111111,\"h\":0.0694444444444444,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":0.2388888888888888,\"y\":0.0833333333333333,\"w\":0.3972222222222222,\"h\":0.0888888888888888,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "1100" is a banner whose audience-network entry names ErrorBanner and carries only a
     * placementId. It is followed by an admob entry with string adWidth "320" and adHeight "50",
     * and refreshTime is "30".
     */
    private NetworkResponse bannerAudienceErrorAdmobResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"banner\",\"refreshTime\":\"30\",\"waterfall\":[{\"name\":\"audience-network\",\"customClass\":\"com.feishu.ads.adapter.ErrorBanner\",\"config\":{\"placementId\":\"FB_BANNER_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_banner&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_banner&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_banner&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_banner&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_banner&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_banner&num=3\"]},{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_BANNER_AD_UNIT_ID\",\"adWidth\":\"320\",\"adHeight\":\"50\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_banner&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_banner&num=2\",\"http://www.ip138.com/?e=1&ad=admob_banner&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_banner&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_banner&num=2\",\"http://www.ip138.com/?e=2&ad=admob_banner&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "1000" has the same two banner entries as 1100, with customClass empty on both.
     */
    private NetworkResponse bannerAudienceAdmobResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"banner\",\"refreshTime\":\"30\",\"waterfall\":[{\"name\":\"audience-network\",\"customClass\":\"\",\"config\":{\"placementId\":\"FB_BANNER_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_banner&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_banner&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_banner&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_banner&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_banner&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_banner&num=3\"]},{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_BANNER_AD_UNIT_ID\",\"adWidth\":\"320\",\"adHeight\":\"50\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_banner&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_banner&num=2\",\"http://www.ip138.com/?e=1&ad=admob_banner&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_banner&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_banner&num=2\",\"http://www.ip138.com/?e=2&ad=admob_banner&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "1101" is an interstitial whose audience-network entry names ErrorInterstitial, followed
     * by an admob entry whose config holds only a placementId. adPosition is empty.
     */
    private NetworkResponse interstitialAudienceErrorAdmobResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial\",\"waterfall\":[{\"name\":\"audience-network\",\"customClass\":\"com.feishu.ads.adapter.ErrorInterstitial\",\"config\":{\"placementId\":\"FB_INTERSTITIAL_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_interstitial&num=3\"]},{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_INTERSTITIAL_AD_UNIT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=admob_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=admob_interstitial&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "1001" has the 1101 entries with customClass empty on both.
     */
    private NetworkResponse interstitialAudienceAdmobResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial\",\"waterfall\":[{\"name\":\"audience-network\",\"customClass\":\"\",\"config\":{\"placementId\":\"FB_INTERSTITIAL_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_interstitial&num=3\"]},{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_INTERSTITIAL_AD_UNIT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=admob_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=admob_interstitial&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "1102" is a native config whose audience-network entry names ErrorNative, followed by
     * admob with string adWidth "320" and adHeight "150". It uses the six-element
     * string-coordinate layout at scale 1.233644859813084.
     */
    private NetworkResponse nativeAudienceErrorAdmobResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"audience-network\",\"customClass\":\"com.feishu.ads.adapter.ErrorNative\",\"config\":{\"placementId\":\"FB_NATIVE_PLACEMENT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=1&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=1&ad=facebook_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=facebook_native&num=1\",\"http://www.ip138.com/?e=2&&ad=facebook_native&num=2\",\"http://www.ip138.com/?e=2&ad=facebook_native&num=3\"]},{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_NATIVE_AD_UNIT_ID\",\"adWidth\":\"320\",\"adHeight\":\"150\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_native&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=1&ad=admob_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_native&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=2&ad=admob_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":1.233644859813084,\"bgcolor\":\"#FBFF80\",\"index\":1},{\"name\":\"coverImage\",\"x\":\"0.083\",\"y\":\"0.232\",\"w\":0.8636363636363636,\"h\":0.45202020202020204,\"index\":2},{\"name\":\"callToAction\",\"x\":\"0.078\",\"y\":\"0.699\",\"w\":0.8686868686868687,\"h\":0.08585858585858586,\"index\":2,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":\"0.114\",\"y\":\"0.018\",\"w\":0.20454545454545456,\"h\":0.20454545454545456,\"index\":2},{\"name\":\"subtitle\",\"x\":\"0.351\",\"y\":\"0.098\",\"w\":0.5883838383838383,\"h\":0.11868686868686869,\"index\":2,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":\"0.354\",\"y\":\"0.030\",\"w\":0.5858585858585859,\"h\":0.050505050505050504,\"index\":2,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "2002" lists admob, with adWidth "320" and adHeight "150" as strings, then mopub with
     * the _2 native unit. Both entries sit under the 1.125 layout with coverImage, and neither
     * sets a customClass.
     */
    private NetworkResponse nativeAdmobMopubResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_NATIVE_AD_UNIT_ID\",\"adWidth\":\"320\",\"adHeight\":\"150\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_native&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=1&ad=admob_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_native&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=2&ad=admob_native&num=3\"]},{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_NATIVE_AD_UNIT_ID_2\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":1.125,\"bgColor\":\"#FBFF80\",\"w\":360},{\"name\":\"coverImage\",\"x\":0.0472222222222222,\"y\":0.3722222222222222,\"w\":0.9083333333333333,\"h\":0.475},{\"name\":\"callToAction\",\"x\":0.7194444444444444,\"y\":0.0638888888888888,\"w\":0.2583333333333333,\"h\":0.1111111111111111,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":0.0222222222222222,\"y\":0.0638,\"w\":0.1944444444444444,\"h\":0.1944444444444444},{\"name\":\"text\",\"x\":0.0222222222222222,\"y\":0.2777777777777777,\"w\":0.6611111111111111,\"h\":0.0694444444444444,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":0.2388888888888888,\"y\":0.0833333333333333,\"w\":0.3972222222222222,\"h\":0.0888888888888888,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "2003" has the 2002 entries under the 2.7272727272727272 layout, with no coverImage.
     */
    private NetworkResponse nativeAdmobMopubScale27Response() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_NATIVE_AD_UNIT_ID\",\"adWidth\":\"320\",\"adHeight\":\"150\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_native&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=1&ad=admob_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_native&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=2&ad=admob_native&num=3\"]},{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_NATIVE_AD_UNIT_ID_2\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":2.7272727272727272,\"bgColor\":\"#FBFF80\",\"w\":360},{\"name\":\"callToAction\",\"x\":0.7305555555555555,\"y\":0.0638888888888888,\"w\":0.2472222222222222,\"h\":0.1,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":0.0222222222222222,\"y\":0.0638888888888888,\"w\":0.1944444444444444,\"h\":0.1944444444444444},{\"name\":\"text\",\"x\":0.0222222222222222,\"y\":0.2777777777777777,\"w\":0.9305555555555555,\"h\":0.0694444444444444,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":0.2444444444444444,\"y\":0.0833333333333333,\"w\":0.4055555555555555,\"h\":0.0333333333333333,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "2004" has the 2002 entries under the 3.6 layout. This layout string is the same as the
     * one under 3004, including callToAction x 0.8055555555555555.
     */
    private NetworkResponse nativeAdmobMopubScale36Response() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_NATIVE_AD_UNIT_ID\",\"adWidth\":\"320\",\"adHeight\":\"150\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_native&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=1&ad=admob_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_native&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=2&ad=admob_native&num=3\"]},{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_NATIVE_AD_UNIT_ID_2\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":3.6,\"bgColor\":\"#FBFF80\",\"w\":360},{\"name\":\"callToAction\",\"x\":0.8055555555555555,\"y\":0.0638888888888888,\"w\":0.2583333333333333,\"h\":0.1111111111111111,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":0.0222222222222222,\"y\":0.0638888888888888,\"w\":0.1944444444444444,\"h\":0.1944444444444444},{\"name\":\"text\",\"x\":0.2388888888888888,\"y\":0.1888888888888888,\"w\":0.7111111111111111,\"h\":0.0666666666666666,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":0.2388888888888888,\"y\":0.075,\"w\":0.3972222222222222,\"h\":0.0888888888888888,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "2005" is a single admob entry whose config holds only a placementId, with no size
     * fields and an empty adPosition list.
     */
    private NetworkResponse nativeAdmobOnlyResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ca-app-pub-3940256099942544/2247696110\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_native&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=1&ad=admob_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_native&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=2&ad=admob_native&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "2006" has the 2002 entries under the six-element string-coordinate layout at scale
     * 1.233644859813084.
     */
    private NetworkResponse nativeAdmobMopubScale123Response() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_NATIVE_AD_UNIT_ID\",\"adWidth\":\"320\",\"adHeight\":\"150\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_native&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=1&ad=admob_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_native&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=2&ad=admob_native&num=3\"]},{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_NATIVE_AD_UNIT_ID_2\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":1.233644859813084,\"bgcolor\":\"#FBFF80\",\"index\":1},{\"name\":\"coverImage\",\"x\":\"0.083\",\"y\":\"0.232\",\"w\":0.8636363636363636,\"h\":0.45202020202020204,\"index\":2},{\"name\":\"callToAction\",\"x\":\"0.078\",\"y\":\"0.699\",\"w\":0.8686868686868687,\"h\":0.08585858585858586,\"index\":2,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":\"0.114\",\"y\":\"0.018\",\"w\":0.20454545454545456,\"h\":0.20454545454545456,\"index\":2},{\"name\":\"subtitle\",\"x\":\"0.351\",\"y\":\"0.098\",\"w\":0.5883838383838383,\"h\":0.11868686868686869,\"index\":2,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":\"0.354\",\"y\":\"0.030\",\"w\":0.5858585858585859,\"h\":0.050505050505050504,\"index\":2,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "2102" is a native config whose admob entry names ErrorNative and keeps its "320" by
     * "150" size strings. It is followed by mopub with the _2 unit, under the string-coordinate
     * layout.
     */
    private NetworkResponse nativeAdmobErrorMopubResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"native\",\"waterfall\":[{\"name\":\"admob\",\"customClass\":\"com.feishu.ads.adapter.ErrorNative\",\"config\":{\"placementId\":\"ADMOB_NATIVE_AD_UNIT_ID\",\"adWidth\":\"320\",\"adHeight\":\"150\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_native&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=1&ad=admob_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_native&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_native&num=2\",\"http://www.ip138.com/?e=2&ad=admob_native&num=3\"]},{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_NATIVE_AD_UNIT_ID_2\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_native&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_native&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_native&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_native&num=3\"]}],\"adPosition\":[{\"name\":\"canvas\",\"scale\":1.233644859813084,\"bgcolor\":\"#FBFF80\",\"index\":1},{\"name\":\"coverImage\",\"x\":\"0.083\",\"y\":\"0.232\",\"w\":0.8636363636363636,\"h\":0.45202020202020204,\"index\":2},{\"name\":\"callToAction\",\"x\":\"0.078\",\"y\":\"0.699\",\"w\":0.8686868686868687,\"h\":0.08585858585858586,\"index\":2,\"color\":\"#ffffff\",\"textSize\":12,\"bgColor\":\"#4cbe99\"},{\"name\":\"icon\",\"x\":\"0.114\",\"y\":\"0.018\",\"w\":0.20454545454545456,\"h\":0.20454545454545456,\"index\":2},{\"name\":\"subtitle\",\"x\":\"0.351\",\"y\":\"0.098\",\"w\":0.5883838383838383,\"h\":0.11868686868686869,\"index\":2,\"color\":\"#999999\",\"textSize\":12},{\"name\":\"title\",\"x\":\"0.354\",\"y\":\"0.030\",\"w\":0.5858585858585859,\"h\":0.050505050505050504,\"index\":2,\"color\":\"#999999\",\"textSize\":12}]}".getBytes(), null, false, 200L);
    }

    /**
     * Tag "2101" is an interstitial whose admob entry names ErrorInterstitial, followed by mopub
     * with the _1 interstitial unit. adPosition is empty.
     */
    private NetworkResponse interstitialAdmobErrorMopubResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial\",\"waterfall\":[{\"name\":\"admob\",\"customClass\":\"com.feishu.ads.adapter.ErrorInterstitial\",\"config\":{\"placementId\":\"ADMOB_INTERSTITIAL_AD_UNIT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=admob_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=admob_interstitial&num=3\"]},{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_INTERSTITIAL_AD_UNIT_ID_1\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_interstitial&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "2001" has the 2101 entries with customClass empty on both.
     */
    private NetworkResponse interstitialAdmobMopubResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"interstitial\",\"waterfall\":[{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_INTERSTITIAL_AD_UNIT_ID\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=admob_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=admob_interstitial&num=3\"]},{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_INTERSTITIAL_AD_UNIT_ID_1\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_interstitial&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_interstitial&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_interstitial&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_interstitial&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_interstitial&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_interstitial&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "2100" is a banner with refreshTime "30": an admob entry naming ErrorBanner, then mopub
     * with the _1 banner unit. Both entries carry adWidth "320" and adHeight "50" as strings.
     */
    private NetworkResponse bannerAdmobErrorMopubResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"banner\",\"refreshTime\":\"30\",\"waterfall\":[{\"name\":\"admob\",\"customClass\":\"com.feishu.ads.adapter.ErrorBanner\",\"config\":{\"placementId\":\"ADMOB_BANNER_AD_UNIT_ID\",\"adWidth\":\"320\",\"adHeight\":\"50\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_banner&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_banner&num=2\",\"http://www.ip138.com/?e=1&ad=admob_banner&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_banner&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_banner&num=2\",\"http://www.ip138.com/?e=2&ad=admob_banner&num=3\"]},{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_BANNER_AD_UNIT_ID_1\",\"adWidth\":\"320\",\"adHeight\":\"50\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_banner&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_banner&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_banner&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_banner&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_banner&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_banner&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "2000" has the 2100 entries with customClass empty on both.
     */
    private NetworkResponse bannerAdmobMopubResponse() {

        return new NetworkResponse(statusCode, "{\"status\":0,\"expires\":3600,\"adType\":\"banner\",\"refreshTime\":\"30\",\"waterfall\":[{\"name\":\"admob\",\"customClass\":\"\",\"config\":{\"placementId\":\"ADMOB_BANNER_AD_UNIT_ID\",\"adWidth\":\"320\",\"adHeight\":\"50\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=admob_banner&num=1\",\"http://www.ip138.com/?e=1&&ad=admob_banner&num=2\",\"http://www.ip138.com/?e=1&ad=admob_banner&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=admob_banner&num=1\",\"http://www.ip138.com/?e=2&&ad=admob_banner&num=2\",\"http://www.ip138.com/?e=2&ad=admob_banner&num=3\"]},{\"name\":\"mopub\",\"customClass\":\"\",\"config\":{\"placementId\":\"MOPUB_BANNER_AD_UNIT_ID_1\",\"adWidth\":\"320\",\"adHeight\":\"50\"},\"imp\":[\"http://www.ip138.com/?e=1&ad=mopub_banner&num=1\",\"http://www.ip138.com/?e=1&&ad=mopub_banner&num=2\",\"http://www.ip138.com/?e=1&ad=mopub_banner&num=3\"],\"clk\":[\"http://www.ip138.com/?e=2&ad=mopub_banner&num=1\",\"http://www.ip138.com/?e=2&&ad=mopub_banner&num=2\",\"http://www.ip138.com/?e=2&ad=mopub_banner&num=3\"]}],\"adPosition\":[]}".getBytes(), null, false, 200L);

    }

    /**
     * Tag "100" is a flat object with debugmode and sendlog both true, plus logserver and
     * confserver URL strings. It has no status, expires, adType or waterfall, so its shape differs
     * from every other response built here.
     */
    private NetworkResponse debugConfigResponse() {

        return new NetworkResponse(statusCode, "{\"debugmode\":true,\"sendlog\":true,\"logserver\":\"http://192.168.1.20:7000/api/v1_2/logj\",\"confserver\":\"http://192.168.1.20:7000/api/v1_2/adconf\"}".getBytes(), null, false, 200L);
    }
}
