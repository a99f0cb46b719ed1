package zty.sdk.fragment;

/**
 * The real-name step after login (WelcomeLoginFrag opens it when the account still has to give its real
 * name); its form comes with the real-name check.
 */
public class RealNameFrag extends BaseFragment {
}
