/*
 * Prepares one chosen photo without blocking the main thread. In the background it reads only the
 * image bounds and MIME type and stores them, with the upload file name, on the ItemImage. On the
 * main thread it either reports a camera or gallery error, or inserts the photo into the shared
 * image list just before the add tile. It then asks the presenter to keep the add tile in order
 * and the view to redraw.
 */
package cn.jaldetor.freshmarket.module.order.refund.presenter;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.jaldetor.freshmarket.module.base.utils.FileUtil;
import cn.jaldetor.freshmarket.module.order.refund.bean.ItemImage;

import java.util.List;

/**
 * Reads a picked or taken photo's size and type off the main thread, then puts it into the
 * presenter's images before the add tile, under its upload file name.
 */
class UploadImageTask extends AsyncTask<Void, Void, Boolean> {

    private final RefundFormPresenter presenter;
    private final ItemImage image;
    private final String fileName;
    private final String filePath;
    private final List<ItemImage> images;
    private final boolean isCameraPath;

    UploadImageTask(RefundFormPresenter presenter, ItemImage image, String fileName, String filePath,
                    List<ItemImage> images, boolean isCameraPath) {
        this.presenter = presenter;
        this.image = image;
        this.fileName = fileName;
        this.filePath = filePath;
        this.images = images;
        this.isCameraPath = isCameraPath;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding allocates no pixels. decodeFile returns null, and only the outWidth
        // and outHeight fields are filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        image.width = options.outWidth;
        image.height = options.outHeight;
        image.img_type = FileUtil.getMimeType(filePath);
        image.fileName = fileName;
        // True only when both sides are positive. An unreadable file leaves the sizes at -1, so
        // the photo is rejected.
        return image.width > 0 && image.height > 0;
    }

    @Override
    protected void onPostExecute(Boolean decoded) {
        // The photo is not added. Which error is shown depends on where the path came from.
        if (!decoded) {
            if (isCameraPath) {
                presenter.view.showCameraError();
            } else {
                presenter.view.showGalleryError();
            }
            return;
        }
        // ItemImage.equals treats any two add tiles as equal, so indexOf finds the tile. For [a,
        // add], addTile is 1 and the list becomes [a, photo, add]. Without a tile, the photo goes
        // at the end.
        int addTile = images.indexOf(new ItemImage(true));
        images.add(addTile < 0 ? images.size() : addTile, image);
        presenter.ensureAddButton(images);
        presenter.view.showImages();
    }
}
