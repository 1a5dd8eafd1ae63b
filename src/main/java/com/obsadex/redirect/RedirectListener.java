package com.obsadex.redirect;

import java.util.List;

/**
 * Receives the outcome of RedirectFollower.followRedirects.
 */
public interface RedirectListener {
    /**
     * @param urls every URL visited, starting with the start URL
     * @param resultCode the result code of the final 200 response, or 0 when none was seen
     */
    void onRedirectsResolved(List<String> urls, int resultCode);
}
