package zty.sdk.model;

/** An image of the news page waiting for its upload, as base64 text. */
public class ImagePath {
	private String imageurl;

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
}
