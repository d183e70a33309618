/*
 * Builds a cross-fade on the main menu photo, from the drawable for the current photo index to the
 * drawable for the next index, wrapping around when a numbered drawable does not exist. Both
 * bitmaps are stored in the menu's photoLayers. The TransitionDrawable is kept in photoTransition
 * and set on the photo view, and then the fragment is told that the transition has started. If any
 * step throws, the current photo stays as it is.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;

import com.zaltevio.TMT.Shared.UIComponents.FragmentMainMenu;

public class MainMenuPhotoRotatorRunnable implements Runnable {

    final FragmentMainMenu menu;

    public MainMenuPhotoRotatorRunnable(FragmentMainMenu menu){
        this.menu = menu;
    }

    @Override
    public void run() {
        try {
            int photoId = menu.getResources().getIdentifier("mainmenuphoto" + String.valueOf(FragmentMainMenu.getPhotoIndex(menu)), "drawable", FragmentMainMenu.getActivity(menu).getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so an index past the last
            // photo falls back to mainmenuphoto1.
            if (photoId == 0) {
                FragmentMainMenu.setPhotoIndex(menu, 1);
                photoId = menu.getResources().getIdentifier("mainmenuphoto" + String.valueOf(FragmentMainMenu.getPhotoIndex(menu)), "drawable", FragmentMainMenu.getActivity(menu).getPackageName());
            }
            menu.photoLayers[0] = new BitmapDrawable(menu.getResources(), BitmapFactory.decodeResource(menu.getResources(), photoId));


            int nextPhotoId = menu.getResources().getIdentifier("mainmenuphoto" + String.valueOf(FragmentMainMenu.getPhotoIndex(menu) + 1), "drawable", FragmentMainMenu.getActivity(menu).getPackageName());
            // If index+1 has no drawable, the index is reset to 0 so that the next photo is
            // mainmenuphoto1. With photos 1 to 3 and index 3, the fade goes from photo 3 to photo
            // 1.
            if (nextPhotoId == 0) {
                FragmentMainMenu.setPhotoIndex(menu, 0);
                nextPhotoId = menu.getResources().getIdentifier("mainmenuphoto" + String.valueOf(FragmentMainMenu.getPhotoIndex(menu) + 1), "drawable", FragmentMainMenu.getActivity(menu).getPackageName());
            }
            menu.photoLayers[1] = new BitmapDrawable(menu.getResources(), BitmapFactory.decodeResource(menu.getResources(), nextPhotoId));
            TransitionDrawable td = new TransitionDrawable(menu.photoLayers);

            menu.photoTransition = td;

            FragmentMainMenu.getPhotoView(menu).setImageDrawable(td);
            // The fade lasts 350 ms.
            td.startTransition(350);
            FragmentMainMenu.onPhotoTransitionStarted(menu);

        } catch (Exception e) {
            //Do nothing.  Will just keep the existing.
        }
    }
}
