/*
 * Builds every backend endpoint address once, when ServerUrl is first loaded, by appending a fixed
 * path segment to one base address. The endpoints are static final strings, so the base is read a
 * single time. Setting the property after ServerUrl is first used changes none of them.
 */
package com.dalnero.dream11protips.server_constants;

/**
 * Endpoints of the admin-panel backend. The base address is the JVM system property
 * "server.url" when it is set, so a run or a test can point the app at another server.
 */
public class ServerConstants {

    public static class ServerUrl {
        /**
         * System.getProperty returns the fallback only when the property is unset, and any set
         * value is used as given. Each path is appended with no separator, so the base must end in
         * a slash. A base ending in "api/" plus "login" ends in "api/login"; without the slash it
         * would end in "apilogin".
         */
        private static final String BASE_URL = System.getProperty("server.url", "https://server.example/adminpanel/api/");

        public static final String CRICKET_DASHBOARD = BASE_URL + "cricket_dashboard";
        public static final String ALL_LIVE_MATCH = BASE_URL + "all_live_match";
        public static final String ALL_NEWS = BASE_URL + "all_news";
        public static final String ALL_TEAM_GUIDE = BASE_URL + "all_team_guide";
        public static final String ALL_PREVIEW_LIST = BASE_URL + "all_preview_list";
        public static final String ALL_LEAGUE = BASE_URL + "all_league";
        public static final String ALL_POLL_LIST = BASE_URL + "all_poll_list";
        public static final String NEWS_DETAILS = BASE_URL + "news_details";
        public static final String TEAM_GUIDE_DETAIL = BASE_URL + "team_guide_detail";
        public static final String PREVIEW_DETAILS = BASE_URL + "preview_details";
        public static final String LEAGUE_DETAILS = BASE_URL + "league_details";
        public static final String POST_LIKE = BASE_URL + "post_like";
        public static final String LIVE_MATCH_DETAIL = BASE_URL + "live_match_detail";
        public static final String GET_GALLERY = BASE_URL + "get_gallery";
        public static final String PRIVATE_CODE_LIST = BASE_URL + "private_code_list";
        public static final String ADD_PRIVATE_CODE = BASE_URL + "add_private_code";
        public static final String CONTEST_VOTE = BASE_URL + "contest_vote";
        public static final String LOGIN = BASE_URL + "login";
        public static final String POLL_VOTE = BASE_URL + "poll_vote";
    }
}
