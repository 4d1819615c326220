/*
 * Keeps in-memory app state behind one lazily created shared instance: the time of the last
 * article-slice click, one logo tied to its image URL, the login data and a badge count. clear
 * resets the click time, logo and login data but leaves the badge count as it was.
 */
package com.daldanix.beem.commons;

import com.daldanix.beem.model.CachedLogo;
import com.daldanix.beem.model.darkside.LoginData;

import java.net.URL;

public class AppCache {

	private static volatile AppCache instance;

    /**
     * The second null check under the lock stops two threads that both saw null from each creating
     * an instance; volatile makes the unlocked first check see a fully built object.
     */
    public static AppCache getInstance() {

        if (instance == null) {
            synchronized (AppCache.class) {

                if (instance == null) {
                    instance = new AppCache();
                }
            }
        }

        return instance;
    }

    public void clear(){
		articleSliceLastClick = 0;
		cachedLogo = null;
		loginData = null;
	}

    private long articleSliceLastClick = 0;

    public long getArticleSliceLastClick() {
        return articleSliceLastClick;
    }

    public void setArticleSliceLastClick(long articleSliceLastClick) {
        this.articleSliceLastClick = articleSliceLastClick;
    }

	private CachedLogo cachedLogo;

    /**
     * Works as a one-entry cache: the stored logo is returned only when its image URL equals the
     * requested one by URL.equals, so a null cache, a null stored URL or another URL all give
     * null.
     */
    public CachedLogo getCachedLogo(URL url){
        if(cachedLogo != null)
            if(cachedLogo.getImageUrl() != null)
                if(cachedLogo.getImageUrl().equals(url))
                    return cachedLogo;

        return null;
    }

    public void setCachedLogo(CachedLogo cachedLogo){
        this.cachedLogo = cachedLogo;
    }

	private LoginData loginData;

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }

	private int badge;

    public void setBadge(int badge){
		this.badge = badge;
	}

    public int getBadge(){
        return badge;
    }
}
