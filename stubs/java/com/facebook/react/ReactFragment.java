// Stand-in for com.facebook.react.ReactFragment (React Native): a fragment showing one React component in a
// ReactRootView, with the ReactInstanceManager of the application's ReactNativeHost (the application must be a
// ReactApplication, the activity a DefaultHardwareBackBtnHandler, as React Native requires).
package com.facebook.react;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * Unlike React Native's ReactFragment, this stub has no back-press, key, activity-result or
 * permission methods; it only mounts the component and passes resume, pause and destroy to the
 * instance manager.
 */
public class ReactFragment extends Fragment {
    private static final String ARG_COMPONENT_NAME = "arg_component_name";
    private static final String ARG_LAUNCH_OPTIONS = "arg_launch_options";

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactInstanceManager = ((ReactApplication) requireActivity().getApplication()).getReactNativeHost()
                .getReactInstanceManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mReactRootView = new ReactRootView(requireContext());
        mReactRootView.startReactApplication(mReactInstanceManager,
                requireArguments().getString(ARG_COMPONENT_NAME), requireArguments().getBundle(ARG_LAUNCH_OPTIONS));
        return mReactRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = requireActivity();
        mReactInstanceManager.onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        mReactInstanceManager.onHostPause(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        mReactInstanceManager.onHostDestroy(getActivity());
    }

    public static class Builder {
        private String mComponentName;
        private Bundle mLaunchOptions;

        public Builder setComponentName(String componentName) {
            mComponentName = componentName;
            return this;
        }

        public Builder setLaunchOptions(Bundle launchOptions) {
            mLaunchOptions = launchOptions;
            return this;
        }

        public ReactFragment build() {
            Bundle args = new Bundle();
            args.putString(ARG_COMPONENT_NAME, mComponentName);
            args.putBundle(ARG_LAUNCH_OPTIONS, mLaunchOptions);
            ReactFragment fragment = new ReactFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
