/*
 * Holds one optional implementation of each of four module interfaces in a process-wide singleton.
 * A module hands over all four in a single register call. The account, game and config getters
 * return whatever was stored, which may be null. The three page getters check the page service
 * themselves and return null when it is missing, so callers must null-check every result.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * 可选业务模块（账号、游戏、活动页等）的入口；模块注册自己的实现，未注册时为空
 */
public class ServiceProvider {

    public interface AccountService {
        String getAccountId();
    }

    public interface GameService {
        Fragment createGameFragment(String accountId);
    }

    public interface Config {
        /** 判断页面是否属于插件的类名 */
        String getCheckClassName();
    }

    public interface PageService {
        Fragment getActivityFragment();

        Fragment getDynamicFuliFragment();

        Fragment getHomeFragment();
    }

    private static final ServiceProvider INSTANCE = new ServiceProvider();

    private AccountService accountService;
    private GameService gameService;
    private Config config;
    private PageService pageService;

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces all four references together, so passing null for one clears any earlier
     * registration of that service.
     */
    public void register(AccountService accountService, GameService gameService, Config config, PageService pageService) {
        this.accountService = accountService;
        this.gameService = gameService;
        this.config = config;
        this.pageService = pageService;
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public GameService getGameService() {
        return gameService;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Delegates to the page service, or gives null when none is registered, so callers check only
     * the returned Fragment.
     */
    public Fragment getActivityFragment() {
        return pageService != null ? pageService.getActivityFragment() : null;
    }

    public Fragment getDynamicFuliFragment() {
        return pageService != null ? pageService.getDynamicFuliFragment() : null;
    }

    public Fragment getHomeFragment() {
        return pageService != null ? pageService.getHomeFragment() : null;
    }
}
