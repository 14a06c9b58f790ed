package test.jinesh.easypermissionslib;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

/** Stand-in for a permission library that no registry serves: a granted permission is reported at once, else the user's answer. */
public class EasyPermission {
    public interface OnPermissionResult {
        void onPermissionResult(String permission, boolean isGranted);
    }

    public void requestPermission(Activity activity, String permission) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            ((OnPermissionResult) activity).onPermissionResult(permission, true);
            return;
        }
        Request request = new Request();
        activity.getFragmentManager().beginTransaction().add(request, permission).commitNow();
        request.requestPermissions(new String[]{permission}, 1);
    }

    public static class Request extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            ((OnPermissionResult) getActivity()).onPermissionResult(permissions[0], grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
