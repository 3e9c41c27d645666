/*
 * Shows one scanned document as swipeable pages. onCreate reads the documentFolder argument, lists
 * the .jpg files in that folder under the app's external files directory, and sorts them by the
 * number in their names. onViewCreated then hands that array to a pager, and each page decodes one
 * file into an ImageView. If the folder is missing or holds no images, a toast is shown and the
 * screen pops itself off the back stack. The files array is the state that the two lifecycle steps
 * share.
 */
package com.seldenex.docus.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.nav.DocumentFragmentArgs;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.navigation.Navigation;

import com.seldenex.docus.R;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.Arrays;

public class DocumentFragment extends Fragment
{
	/**
	 * Kept in upper case because each name's extension is upper-cased before comparing, so
	 * page.jpg and PAGE.JPG both match while page.jpeg does not.
	 */
	public String[] extensions = new String[]{"JPG"};
	/**
	 * Null when the folder does not exist or cannot be listed, since File.listFiles returns null
	 * in those cases.
	 */
	public File[] files;
	public String folderName;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Read the required "documentFolder" navigation argument
		Bundle arguments = getArguments();
		arguments.setClassLoader(DocumentFragmentArgs.class.getClassLoader());
		if (!arguments.containsKey("documentFolder"))
		{
			throw new IllegalArgumentException("Required argument \"documentFolder\" is missing and does not have an android:defaultValue");
		}
		String documentFolder = arguments.getString("documentFolder");
		if (documentFolder == null)
		{
			throw new IllegalArgumentException("Argument \"documentFolder\" is marked as non-null but was passed a null value.");
		}
		folderName = documentFolder;
		File fileDir = getActivity().getExternalFilesDir(null);
		File list = new File(fileDir, folderName);
		// Create filter to only allow images compatible with the app
		files = list.listFiles((dir, name) ->
		{     // Filter anything but the .jpg files
			for (String extension : extensions)
			{
				if (extension.equals(FilenameUtils.getExtension(name).toUpperCase()))
				{
					return true;
				}
			}
			return false;
		});
		if (files == null || files.length == 0)
		{
			Toast.makeText(getActivity().getBaseContext(), R.string.doc_empty_or_missing, Toast.LENGTH_SHORT).show();
			// Navigate back
			Navigation.findNavController(getActivity(), R.id.fragment_container).popBackStack();
			// This return skips the sort and leaves files null or empty for onViewCreated.
			return;
		}
		// Orders pages by the integer before the last dot, so 2.jpg comes before 10.jpg, where a
		// plain string sort would put 10.jpg first. A name that does not parse, such as cover.jpg,
		// counts as 0 and sorts ahead of any page numbered 1 or more.
		Arrays.sort(files, (lhs, rhs) ->
		{
			int left;
			int right;
			String leftName = lhs.getName();
			try
			{
				left = Integer.parseInt(leftName.substring(0, leftName.lastIndexOf('.')));
			} catch (Throwable t)
			{
				left = 0;
			}
			String rightName = rhs.getName();
			try
			{
				right = Integer.parseInt(rightName.substring(0, rightName.lastIndexOf('.')));
			} catch (Throwable t)
			{
				right = 0;
			}
			return left - right;
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_document, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		ViewPager viewPager = view.findViewById(R.id.page_view);
		// Keeps two pages on each side of the current one alive, so nearby images are not decoded
		// again on every swipe.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new DocumentPagerAdapter(getChildFragmentManager(), files));
		View returnButton = view.findViewById(R.id.document_go_back_button);
		returnButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Navigation.findNavController(getActivity(), R.id.fragment_container).popBackStack(); // Go back
			}
		});
	}

	public class DocumentPagerAdapter extends FragmentStatePagerAdapter
	{
		public File[] files;

		public DocumentPagerAdapter(FragmentManager fm, File[] files)
		{
			super(fm);
			this.files = files;
		}

		@Override
		public int getCount()
		{
			// Handles the case where onCreate returned early with no files, which leaves the pager
			// empty instead of failing.
			return files == null ? 0 : files.length;
		}

		@Override
		public Fragment getItem(int position)
		{
			return PageFragment.newInstance(files[position].getAbsolutePath());
		}
	}

	/**
	 * One page of the document: the image file given in its arguments.
	 */
	public static class PageFragment extends Fragment
	{
		public static PageFragment newInstance(String path)
		{
			PageFragment fragment = new PageFragment();
			Bundle arguments = new Bundle();
			arguments.putString("path", path);
			fragment.setArguments(arguments);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			ImageView image = new ImageView(inflater.getContext());
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Decodes the whole file at full size; decodeFile returns null for a file it cannot
			// read, which leaves the view blank.
			image.setImageBitmap(BitmapFactory.decodeFile(requireArguments().getString("path")));
			return image;
		}
	}
}
