/*
 * Adapter over a movie list it holds without copying; callers change that list through getMovies
 * and then notify. getView fills each row's texts from the Movie and hands the poster's logo
 * address to the ImageLoader for the row's image view. recycleImages hands release to the same
 * loader once the list is done with.
 */
package so.contacts.hub.thirdparty.cinema.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.imageloader.ImageLoader;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;

/**
 * The movies showing: poster, name, edition, rating, highlight, director and actors. The list is
 * held as given; callers change it and notify.
 */
public class MovieListAdapter extends BaseAdapter {

    private final List<MovieListResp.Movie> movies;
    private final ImageLoader imageLoader;

    public MovieListAdapter(List<MovieListResp.Movie> movies, ImageLoader imageLoader) {
        this.movies = movies;
        this.imageLoader = imageLoader;
    }

    public List<MovieListResp.Movie> getMovies() {
        return movies;
    }

    /**
     * Frees the posters' images.
     */
    public void recycleImages() {
        imageLoader.release();
    }

    @Override
    public int getCount() {
        // The list must not be null; the constructor does not check it.
        return movies.size();
    }

    @Override
    public Object getItem(int position) {
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        View view = convertView != null ? convertView : View.inflate(context, R.layout.movie_list_item, null);
        MovieListResp.Movie movie = movies.get(position);
        ((TextView) view.findViewById(R.id.movie_name)).setText(movie.getMoviename());
        ((TextView) view.findViewById(R.id.movie_score)).setText(context.getString(R.string.cnt_movie_score,
                movie.getGeneralmark()));
        TextView edition = (TextView) view.findViewById(R.id.tvPgcEdition);
        edition.setText(movie.getGcedition());
        // A null edition hides the label but keeps its space, so every row keeps the same layout.
        edition.setVisibility(movie.getGcedition() == null ? View.INVISIBLE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tvMovieHighlight)).setText(movie.getHighlight());
        ((TextView) view.findViewById(R.id.movie_director)).setText(context.getString(R.string.cnt_movie_director,
                movie.getDirector()));
        ((TextView) view.findViewById(R.id.movie_actors)).setText(context.getString(R.string.cnt_movie_actors,
                movie.getActors()));
        // Called on every bind, recycled views included, so the image view is given this row's
        // poster address each time.
        imageLoader.displayImage(movie.getLogo(), (ImageView) view.findViewById(R.id.img_mini_poster));
        return view;
    }
}
